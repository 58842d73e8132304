/*
 * Wraps a Retrofit call returning a list of account devices. Calling super with no argument leaves
 * the key to BaseRequest's default, and getRequest returns the stored Call.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountDevicesRequest extends BaseRequest<AccountDevice.List>
{
    private Call<AccountDevice.List> request;

    public AccountDevicesRequest(Call<AccountDevice.List> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public Call<AccountDevice.List> getRequest() {
        return request;
    }
}
