package registration;

/**
 * Configuration method for services.
 */
public interface Configurer {
    /**
     * Configures the given {@link ServiceBinder}.
     *
     * @param binder Binder to configure services.
     */
    void configure(ServiceBinder<?> binder);
}
