/*
 * Binds a dagger.android injector and its nested Factory to InstallCertificateA10Activity, and
 * both type arguments name that activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.android10.InstallCertificateA10Activity;

public interface InstallCertificateA10ActivityInjector extends dagger.android.AndroidInjector<InstallCertificateA10Activity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<InstallCertificateA10Activity> {
    }
}
