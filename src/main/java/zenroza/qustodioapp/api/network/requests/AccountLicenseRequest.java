package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.AccountLicense;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountLicenseRequest extends BaseRequest<AccountLicense>
{
    private b_2<AccountLicense> request;

    public AccountLicenseRequest(b_2<AccountLicense> request)
    {
        // Passes a fixed cache-key string up to BaseRequest. Renaming it changes the key this
        // request uses.
        super("CACHE_KEY_GET_ACCOUNT_LICENSE");
        this.request = request;
    }

    @Override
    public b_2<AccountLicense> getRequest() {
        return request;
    }
}
