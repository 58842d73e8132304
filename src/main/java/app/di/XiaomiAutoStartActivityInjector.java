package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.autostart.ActivateXiaomiAutoStartActivity;

/**
 * Keep ActivateXiaomiAutoStartActivity as the type argument here and in the nested Factory.
 */
public interface XiaomiAutoStartActivityInjector extends h8.b_2<ActivateXiaomiAutoStartActivity> {

    interface Factory extends h8.b_2.a_2<ActivateXiaomiAutoStartActivity> {
    }
}
