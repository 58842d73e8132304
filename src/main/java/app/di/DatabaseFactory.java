/*
 * Supplies the ZenrozaRoomDatabase by passing the ZenrozaApp to AppModule.provideDatabase. Each
 * get() fetches the app and calls the module again, and this class never reuses an earlier
 * database object.
 */
package app.di;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Factory<ZenrozaRoomDatabase> {
  private final AppModule module;

  private final Provider<ZenrozaApp> appProvider;

  public DatabaseFactory(AppModule module, Provider<ZenrozaApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ZenrozaRoomDatabase get() {
    return provideDatabase(module, appProvider.get());
  }

  public static DatabaseFactory create(AppModule module, Provider<ZenrozaApp> appProvider) {
    return new DatabaseFactory(module, appProvider);
  }

  /**
   * Being static, it can be called without a factory instance. A null result throws
   * NullPointerException.
   */
  public static ZenrozaRoomDatabase provideDatabase(AppModule instance, ZenrozaApp app) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(app));
  }
}
