/*
 * Dagger factory that takes a Context from its provider and returns the
 * FusedLocationProviderClient built by LegalTextCatalog.INSTANCE.provideContextService.
 */
package di.providers;

import com.google.android.gms.location.FusedLocationProviderClient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperProvider implements Factory<FusedLocationProviderClient> {
   private final Provider<Context> contextProvider;

   public HelperProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static HelperProvider create(Provider<Context> contextProvider) {
      return new HelperProvider(contextProvider);
   }

   public static FusedLocationProviderClient provide(Context context) {
      // A null result from the module method becomes a NullPointerException from checkNotNull
      // rather than being injected. Each get() calls the module method again.
      return Preconditions.checkNotNull(LegalTextCatalog.INSTANCE.provideContextService(context));
   }

   @Override
   public FusedLocationProviderClient get() {
      return provide(this.contextProvider.get());
   }
}
