/*
 * Wraps a Retrofit call for a single account device under the key "CACHE_KEY_GET_ACCOUNT_DEVICE";
 * the stored Call is returned on each getRequest.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class GetDeviceAccount extends BaseRequest<AccountDevice>
{
    private Call<AccountDevice> request;

    public GetDeviceAccount(Call<AccountDevice> request)
    {
        super("CACHE_KEY_GET_ACCOUNT_DEVICE");
        this.request = request;
    }

    @Override
    public Call<AccountDevice> getRequest() {
        return request;
    }
}
