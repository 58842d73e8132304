/*
 * Wraps a Retrofit call for the AccountMe body with the key "CACHE_KEY_GET_ACCOUNT_ME"; getRequest
 * returns the same Call instance it was built with.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.AccountMe;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountMeRequest extends BaseRequest<AccountMe>
{
    private Call<AccountMe> request;

    public AccountMeRequest(Call<AccountMe> request)
    {
        super("CACHE_KEY_GET_ACCOUNT_ME");
        this.request = request;
    }

    @Override
    public Call<AccountMe> getRequest() {
        return request;
    }
}
