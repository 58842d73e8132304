package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class GetDeviceAccount extends BaseRequest<AccountDevice>
{
    private b_2<AccountDevice> request;

    public GetDeviceAccount(b_2<AccountDevice> request)
    {
        // Passes a fixed cache-key string up to BaseRequest. Renaming it changes the key this
        // request uses.
        super("CACHE_KEY_GET_ACCOUNT_DEVICE");
        this.request = request;
    }

    @Override
    public b_2<AccountDevice> getRequest() {
        return request;
    }
}
