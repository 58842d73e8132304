package app.di;

import com.zenroza.qustodioapp.ui.kidexperience.appsusageinfodetail.PrinoMexInfoDetailActivity;

/**
 * The type argument must match PrinoMexInfoDetailActivity here and in the nested Factory.
 */
public interface PrinoMexInfoDetailActivityInjector extends dagger.android.AndroidInjector<PrinoMexInfoDetailActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<PrinoMexInfoDetailActivity> {
    }
}
