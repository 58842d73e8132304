package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.AccountDevice;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountDevicesRequest extends BaseRequest<AccountDevice.List>
{
    private b_2<AccountDevice.List> request;

    public AccountDevicesRequest(b_2<AccountDevice.List> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public b_2<AccountDevice.List> getRequest() {
        return request;
    }
}
