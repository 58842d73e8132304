package app.di;

import com.zenroza.qustodioapp.ui.emergencycalls.EmergencyCallsActivity;

/**
 * Both this interface and its Factory must name EmergencyCallsActivity as the type argument.
 */
public interface EmergencyCallsActivityInjector extends h8.b_2<EmergencyCallsActivity> {

    interface Factory extends h8.b_2.a_2<EmergencyCallsActivity> {
    }
}
