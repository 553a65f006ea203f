/*
 * Builds SharedPref by calling its constructor directly with the Context resolved on each get.
 * Unlike the module route, no null check is applied, since a constructor cannot return null.
 */
package com.dalrinia.haryanaroadways.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPref_Factory implements Factory<SharedPref> {
  private final Provider<Context> contextProvider;

  public SharedPref_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPref get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPref_Factory create(Provider<Context> contextProvider) {
    return new SharedPref_Factory(contextProvider);
  }

  public static SharedPref newInstance(Context context) {
    return new SharedPref(context);
  }
}
