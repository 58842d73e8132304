package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.SSOToken;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class PostSSORequest extends BaseRequest<SSOToken>
{
    private b_2<SSOToken> request;

    public PostSSORequest(b_2<SSOToken> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public b_2<SSOToken> getRequest() {
        return request;
    }
}
