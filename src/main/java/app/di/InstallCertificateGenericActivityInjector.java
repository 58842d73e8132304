package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity;

/**
 * The type argument must be InstallCertificateGenericActivity in this interface and its Factory.
 */
public interface InstallCertificateGenericActivityInjector extends h8.b_2<InstallCertificateGenericActivity> {

    interface Factory extends h8.b_2.a_2<InstallCertificateGenericActivity> {
    }
}
