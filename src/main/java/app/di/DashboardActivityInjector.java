package app.di;

import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;

/**
 * Both this interface and the nested Factory must take DashboardActivity as the type argument.
 */
public interface DashboardActivityInjector extends h8.b_2<DashboardActivity> {

    interface Factory extends h8.b_2.a_2<DashboardActivity> {
    }
}
