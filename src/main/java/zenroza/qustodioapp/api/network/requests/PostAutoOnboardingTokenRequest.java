package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.OAuthCode;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * Only the implicit constructor exists, and it calls BaseRequest's no-argument constructor.
 */
public final class PostAutoOnboardingTokenRequest extends BaseRequest<OAuthCode>
{
    private Call<OAuthCode> request;

    @Override
    public Call<OAuthCode> getRequest() {
        return request;
    }
}
