/*
 * Wraps a Retrofit call returning a list of account profiles. It sets no key of its own, so
 * BaseRequest's no-argument default applies, and the Call is returned as stored.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.AccountProfile;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class AccountProfilesRequest extends BaseRequest<AccountProfile.List>
{
    private Call<AccountProfile.List> request;

    public AccountProfilesRequest(Call<AccountProfile.List> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public Call<AccountProfile.List> getRequest() {
        return request;
    }
}
