/*
 * Dagger factory that takes a Context from its provider and returns the Geocoder built by
 * LegalTextCatalog.INSTANCE.provideGeocoder.
 */
package di.providers;

import android.content.Context;
import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeocoderProvider implements Factory<Geocoder> {
   private final Provider<Context> contextProvider;

   public GeocoderProvider(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static GeocoderProvider create(Provider<Context> contextProvider) {
      return new GeocoderProvider(contextProvider);
   }

   public static Geocoder provide(Context context) {
      // If the module method returns null, checkNotNull throws a NullPointerException, so the
      // graph never receives a null Geocoder.
      return Preconditions.checkNotNull(LegalTextCatalog.INSTANCE.provideGeocoder(context));
   }

   @Override
   public Geocoder get() {
      return provide(this.contextProvider.get());
   }
}
