/*
 * Binds a dagger.android injector and its nested Factory to InstallCertificateGenericActivity, and
 * both type arguments must name that activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity;

public interface InstallCertificateGenericActivityInjector extends dagger.android.AndroidInjector<InstallCertificateGenericActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<InstallCertificateGenericActivity> {
    }
}
