/*
 * Builds AppIconUtil objects for Dagger: get() takes a Context from the stored provider and passes
 * it to the AppIconUtil constructor, so each call yields a new object.
 */
package app.di.context;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextFactory implements Factory<AppIconUtil> {
    private final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static AppIconUtil newInstance(Context context) {
        return new AppIconUtil(context);
    }

    @Override
    public AppIconUtil get() {
        // newInstance can also be called directly when a Context is already at hand, skipping the
        // provider.
        return newInstance(this.contextProvider.get());
    }
}
