package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * The result type is Void, so any result value this request yields can only be null.
 */
public final class PutAccountDetailsRequest extends BaseRequest<Void>
{
    private b_2<Void> request;

    public PutAccountDetailsRequest(b_2<Void> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public b_2<Void> getRequest() {
        return request;
    }
}
