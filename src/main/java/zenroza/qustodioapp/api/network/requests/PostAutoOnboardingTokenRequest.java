/*
 * Wraps a Retrofit call that yields an OAuthCode. BaseRequest keeps its default key, and
 * getRequest returns the same stored Call.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.OAuthCode;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class PostAutoOnboardingTokenRequest extends BaseRequest<OAuthCode>
{
    private Call<OAuthCode> request;

    public PostAutoOnboardingTokenRequest(Call<OAuthCode> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public Call<OAuthCode> getRequest() {
        return request;
    }
}
