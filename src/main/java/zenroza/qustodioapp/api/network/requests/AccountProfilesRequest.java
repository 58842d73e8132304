package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.AccountProfile;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountProfilesRequest extends BaseRequest<AccountProfile.List>
{
    private b_2<AccountProfile.List> request;

    public AccountProfilesRequest(b_2<AccountProfile.List> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public b_2<AccountProfile.List> getRequest() {
        return request;
    }
}
