package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.ParentDevice;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

/**
 * Only the implicit constructor exists, and it calls BaseRequest's no-argument constructor.
 */
public final class PostParentDevicesRequest extends BaseRequest<ParentDevice>
{
    private Call<ParentDevice> request;

    @Override
    public Call<ParentDevice> getRequest() {
        return request;
    }
}
