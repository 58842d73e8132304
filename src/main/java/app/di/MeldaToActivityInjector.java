package app.di;

import com.zenroza.qustodioapp.ui.meldato.MeldaToActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects the members of one MeldaToActivity; Builder creates it.
 */
public interface MeldaToActivityInjector extends AndroidInjector<MeldaToActivity> {
    interface Builder extends AndroidInjector.Factory<MeldaToActivity> {}
}
