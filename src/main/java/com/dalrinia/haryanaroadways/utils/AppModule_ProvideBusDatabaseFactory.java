/*
 * Supplies the BusDatabase binding. Each get call resolves a Context from its provider and hands
 * it to AppModule.INSTANCE.provideBusDatabase. This factory keeps no instance, so each get call
 * runs the module method again.
 */
package com.dalrinia.haryanaroadways.utils;

import android.content.Context;

import com.dalrinia.haryanaroadways.db.BusDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideBusDatabaseFactory implements Factory<BusDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBusDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BusDatabase get() {
    return provideBusDatabase(contextProvider.get());
  }

  public static AppModule_ProvideBusDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBusDatabaseFactory(contextProvider);
  }

  /**
   * If the module method returns null, Dagger's check throws NullPointerException here, because a
   * provided binding may not be null.
   */
  public static BusDatabase provideBusDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBusDatabase(context));
  }
}
