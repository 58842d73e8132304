package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.Surveys;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class SurveysRequest extends BaseRequest<Surveys.List>
{
    private b_2<Surveys.List> request;

    public SurveysRequest(b_2<Surveys.List> request)
    {
        // Passes a fixed cache-key string up to BaseRequest. Renaming the string changes the key
        // this request uses.
        super("CACHE_KEY_GET_SURVEYS");
        this.request = request;
    }

    @Override
    public b_2<Surveys.List> getRequest() {
        return request;
    }
}
