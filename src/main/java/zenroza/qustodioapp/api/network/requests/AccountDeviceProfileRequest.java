package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.AccountDeviceProfile;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountDeviceProfileRequest extends BaseRequest<AccountDeviceProfile.List>
{
    private b_2<AccountDeviceProfile.List> request;

    public AccountDeviceProfileRequest(b_2<AccountDeviceProfile.List> request)
    {
        // Passes a fixed cache-key string up to BaseRequest. Renaming the string changes the key
        // this request uses.
        super("CACHE_KEY_GET_DEVICE_PROFILE");
        this.request = request;
    }

    @Override
    public b_2<AccountDeviceProfile.List> getRequest() {
        return request;
    }
}
