package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.AccountDeviceStatus;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountDeviceStatusRequest extends BaseRequest<AccountDeviceStatus>
{
    private b_2<AccountDeviceStatus> request;

    public AccountDeviceStatusRequest(b_2<AccountDeviceStatus> request)
    {
        // Passes a fixed cache-key string up to BaseRequest. Renaming the string changes the key
        // this request uses.
        super("CACHE_KEY_GET_ACCOUNT_DEVICE_STATUS");
        this.request = request;
    }

    @Override
    public b_2<AccountDeviceStatus> getRequest() {
        return request;
    }
}
