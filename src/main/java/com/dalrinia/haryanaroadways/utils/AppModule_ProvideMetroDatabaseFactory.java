/*
 * Supplies the MetroDatabase binding. Each get call resolves a Context and passes it to
 * AppModule.INSTANCE.provideMetroDatabase. Nothing is stored between calls, so repeated get calls
 * invoke the module method each time.
 */
package com.dalrinia.haryanaroadways.utils;

import android.content.Context;

import com.dalrinia.haryanaroadways.db.MetroDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideMetroDatabaseFactory implements Factory<MetroDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideMetroDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MetroDatabase get() {
    return provideMetroDatabase(contextProvider.get());
  }

  public static AppModule_ProvideMetroDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideMetroDatabaseFactory(contextProvider);
  }

  /**
   * Throws NullPointerException through Dagger's check when the module returns null, so a missing
   * database fails here rather than later in a DAO lookup.
   */
  public static MetroDatabase provideMetroDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMetroDatabase(context));
  }
}
