/*
 * Wraps a Retrofit call returning one site classification entry under the key
 * "CACHE_KEY_GET_SITE_CLASSIFICATION". That key differs from the list requests' key by its missing
 * "_CACHE" suffix.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.SiteClassificationCache;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class SiteClassificationRequest extends BaseRequest<SiteClassificationCache>
{
    private Call<SiteClassificationCache> request;

    public SiteClassificationRequest(Call<SiteClassificationCache> request)
    {
        super("CACHE_KEY_GET_SITE_CLASSIFICATION");
        this.request = request;
    }

    @Override
    public Call<SiteClassificationCache> getRequest() {
        return request;
    }
}
