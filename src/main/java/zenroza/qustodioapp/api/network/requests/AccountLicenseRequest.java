/*
 * Wraps a Retrofit call for the account license object under the key
 * "CACHE_KEY_GET_ACCOUNT_LICENSE"; the Call is stored as given and handed back unchanged.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.AccountLicense;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountLicenseRequest extends BaseRequest<AccountLicense>
{
    private Call<AccountLicense> request;

    public AccountLicenseRequest(Call<AccountLicense> request)
    {
        super("CACHE_KEY_GET_ACCOUNT_LICENSE");
        this.request = request;
    }

    @Override
    public Call<AccountLicense> getRequest() {
        return request;
    }
}
