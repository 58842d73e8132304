/*
 * Wraps a Retrofit call returning a list of site classification entries under
 * "CACHE_KEY_GET_SITE_CLASSIFICATION_CACHE". The offset variant passes the same key, so
 * BaseRequest cannot tell the two apart by key.
 */
package zenroza.qustodioapp.api.network.requests;

import retrofit2.Call;

import zenroza.qustodioapp.api.network.model.SiteClassificationCache;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class SiteClassificationCacheRequest extends BaseRequest<SiteClassificationCache.List> {
    private Call<SiteClassificationCache.List> request;

    public SiteClassificationCacheRequest(Call<SiteClassificationCache.List> request) {
        super("CACHE_KEY_GET_SITE_CLASSIFICATION_CACHE");
        this.request = request;
    }

    @Override
    public Call<SiteClassificationCache.List> getRequest() {
        return request;
    }
}
