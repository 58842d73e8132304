package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.android10.InstallCertificateA10Activity;

/**
 * Keep InstallCertificateA10Activity as the type argument here and in the nested Factory.
 */
public interface InstallCertificateA10ActivityInjector extends h8.b_2<InstallCertificateA10Activity> {

    interface Factory extends h8.b_2.a_2<InstallCertificateA10Activity> {
    }
}
