/*
 * Wraps a Retrofit call that returns one ParentDevice. The no-argument super call keeps
 * BaseRequest's default key, and the Call comes back unchanged.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.ParentDevice;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class PostParentDevicesRequest extends BaseRequest<ParentDevice>
{
    private Call<ParentDevice> request;

    public PostParentDevicesRequest(Call<ParentDevice> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public Call<ParentDevice> getRequest() {
        return request;
    }
}
