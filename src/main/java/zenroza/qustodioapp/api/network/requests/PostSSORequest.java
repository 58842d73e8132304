/*
 * Wraps a Retrofit call that yields an SSOToken. BaseRequest's default key is used, and the Call
 * is returned as stored.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.SSOToken;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class PostSSORequest extends BaseRequest<SSOToken>
{
    private Call<SSOToken> request;

    public PostSSORequest(Call<SSOToken> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public Call<SSOToken> getRequest() {
        return request;
    }
}
