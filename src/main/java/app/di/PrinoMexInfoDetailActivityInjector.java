package app.di;

import com.zenroza.qustodioapp.ui.kidexperience.appsusageinfodetail.PrinoMexInfoDetailActivity;

/**
 * The type argument must match PrinoMexInfoDetailActivity here and in the nested Factory.
 */
public interface PrinoMexInfoDetailActivityInjector extends h8.b_2<PrinoMexInfoDetailActivity> {

    interface Factory extends h8.b_2.a_2<PrinoMexInfoDetailActivity> {
    }
}
