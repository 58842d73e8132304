package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.OAuthCode;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * Only the implicit constructor exists, and it calls BaseRequest's no-argument constructor.
 */
public final class PostAutoOnboardingTokenRequest extends BaseRequest<OAuthCode>
{
    private b_2<OAuthCode> request;

    @Override
    public b_2<OAuthCode> getRequest() {
        return request;
    }
}
