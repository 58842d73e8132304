/*
 * Dagger Android injector for Service, with a matching factory interface.
 */
package app.di.service;

public interface ServiceMembersInjector extends dagger.android.AndroidInjector<Service> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<Service> {
    }
}
