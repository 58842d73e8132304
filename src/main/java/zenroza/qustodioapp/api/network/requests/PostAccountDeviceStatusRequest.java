package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * The result type is Void, so any result value can only be null.
 */
public final class PostAccountDeviceStatusRequest extends BaseRequest<Void>
{
    private b_2<Void> request;

    @Override
    public b_2<Void> getRequest() {
        return request;
    }
}
