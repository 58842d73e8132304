/*
 * Wraps a ready Retrofit call whose body is a list of account device profiles and gives
 * BaseRequest the fixed key "CACHE_KEY_GET_DEVICE_PROFILE".
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.AccountDeviceProfile;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountDeviceProfileRequest extends BaseRequest<AccountDeviceProfile.List>
{
    private Call<AccountDeviceProfile.List> request;

    public AccountDeviceProfileRequest(Call<AccountDeviceProfile.List> request)
    {
        super("CACHE_KEY_GET_DEVICE_PROFILE");
        this.request = request;
    }

    @Override
    public Call<AccountDeviceProfile.List> getRequest() {
        return request;
    }
}
