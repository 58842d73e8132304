package registration;

import providers.ServiceProvider;

/**
 * Service binder that allows to specify which services are supplied by type.
 *
 * @param <T> Type of self.
 */
public interface ServiceBinder<T extends ServiceBinder<T>> {
    /**
     * Register a service for a specific type.
     *
     * @param type     Type of the service being registered.
     * @param provider Provider for the service.
     * @param <U>      Type of service.
     * @return This object.
     */
    <U> T register(Class<U> type, ServiceProvider<? super U> provider);
}
