/*
 * Wraps a Retrofit call for one account device status object and passes BaseRequest the key
 * "CACHE_KEY_GET_ACCOUNT_DEVICE_STATUS"; getRequest returns that same Call every time.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.AccountDeviceStatus;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountDeviceStatusRequest extends BaseRequest<AccountDeviceStatus>
{
    private Call<AccountDeviceStatus> request;

    public AccountDeviceStatusRequest(Call<AccountDeviceStatus> request)
    {
        super("CACHE_KEY_GET_ACCOUNT_DEVICE_STATUS");
        this.request = request;
    }

    @Override
    public Call<AccountDeviceStatus> getRequest() {
        return request;
    }
}
