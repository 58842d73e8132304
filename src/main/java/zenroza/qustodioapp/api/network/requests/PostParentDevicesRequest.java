package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.ParentDevice;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * Only the implicit constructor exists, and it calls BaseRequest's no-argument constructor.
 */
public final class PostParentDevicesRequest extends BaseRequest<ParentDevice>
{
    private b_2<ParentDevice> request;

    @Override
    public b_2<ParentDevice> getRequest() {
        return request;
    }
}
