package zenroza.qustodioapp.api.network.requests;

import k.b_2;

import zenroza.qustodioapp.api.network.model.SiteClassificationCache;
import zenroza.qustodioapp.api.network.requests.base.BaseRequest;

public final class SiteClassificationCacheRequest extends BaseRequest<SiteClassificationCache.List> {
    private b_2<SiteClassificationCache.List> request;

    public SiteClassificationCacheRequest(b_2<SiteClassificationCache.List> request) {
        // This key string is identical to the one in SiteClassificationCacheWithOffsetRequest, so
        // both requests pass the same key to BaseRequest.
        super("CACHE_KEY_GET_SITE_CLASSIFICATION_CACHE");
        this.request = request;
    }

    @Override
    public b_2<SiteClassificationCache.List> getRequest() {
        return request;
    }
}
