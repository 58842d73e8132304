package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.AccountMe;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountMeRequest extends BaseRequest<AccountMe>
{
    private b_2<AccountMe> request;

    public AccountMeRequest(b_2<AccountMe> request)
    {
        // Passes a fixed cache-key string up to BaseRequest. Renaming it changes the key used.
        super("CACHE_KEY_GET_ACCOUNT_ME");
        this.request = request;
    }

    @Override
    public b_2<AccountMe> getRequest() {
        return request;
    }
}
