/*
 * Binds a dagger.android injector and its nested Factory to ActivateXiaomiAutoStartActivity, and
 * both type arguments name it.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.autostart.ActivateXiaomiAutoStartActivity;

public interface XiaomiAutoStartActivityInjector extends dagger.android.AndroidInjector<ActivateXiaomiAutoStartActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateXiaomiAutoStartActivity> {
    }
}
