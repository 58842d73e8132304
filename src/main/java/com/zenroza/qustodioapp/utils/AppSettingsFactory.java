package com.zenroza.qustodioapp.utils;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new AppSettings, so each instance takes its own snapshot of
 * the cached values at creation time.
 */
public final class AppSettingsFactory implements Factory<AppSettings> {
  private final Provider<Context> contextProvider;

  public AppSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSettings get() {
    return createAppSettings(contextProvider.get());
  }

  public static AppSettingsFactory create(Provider<Context> contextProvider) {
    return new AppSettingsFactory(contextProvider);
  }

  public static AppSettings createAppSettings(Context context) {
    return new AppSettings(context);
  }
}
