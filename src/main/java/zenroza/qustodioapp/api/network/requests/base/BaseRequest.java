package zenroza.qustodioapp.api.network.requests.base;

import retrofit2.Call;

/**
 * A prepared call for ApiClient. Subclasses override createCall or getRequest; each falls back to
 * the other. A request with a cache key has its successful body kept under that key.
 */
public abstract class BaseRequest<T> {

    private final String cacheKey;

    public BaseRequest() {
        this(null);
    }

    public BaseRequest(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Call<T> createCall() {
        return getRequest();
    }

    public Call<T> getRequest() {
        return createCall();
    }
}
