/*
 * Wraps a Retrofit call returning a list of surveys under the key "CACHE_KEY_GET_SURVEYS";
 * getRequest returns the Call it was built with.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.Surveys;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class SurveysRequest extends BaseRequest<Surveys.List>
{
    private Call<Surveys.List> request;

    public SurveysRequest(Call<Surveys.List> request)
    {
        super("CACHE_KEY_GET_SURVEYS");
        this.request = request;
    }

    @Override
    public Call<Surveys.List> getRequest() {
        return request;
    }
}
