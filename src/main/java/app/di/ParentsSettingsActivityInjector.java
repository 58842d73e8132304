package app.di;

import com.zenroza.qustodioapp.ui.parentssettings.ParentsSettingsActivity;

/**
 * The type argument must match ParentsSettingsActivity in both this interface and Factory.
 */
public interface ParentsSettingsActivityInjector extends h8.b_2<ParentsSettingsActivity> {

    interface Factory extends h8.b_2.a_2<ParentsSettingsActivity> {
    }
}
