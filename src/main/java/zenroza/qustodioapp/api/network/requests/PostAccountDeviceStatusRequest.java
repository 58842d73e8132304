/*
 * Wraps a Retrofit call whose body type is Void, so only the response status matters. It uses
 * BaseRequest's default key.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class PostAccountDeviceStatusRequest extends BaseRequest<Void>
{
    private Call<Void> request;

    public PostAccountDeviceStatusRequest(Call<Void> request)
    {
        // default cache key
        super();
        this.request = request;
    }

    @Override
    public Call<Void> getRequest() {
        return request;
    }
}
