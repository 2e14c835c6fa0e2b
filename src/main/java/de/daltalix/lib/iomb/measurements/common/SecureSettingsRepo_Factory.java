/*
 * Dagger factory for SecureSettingsRepo: get() pulls a Context from the provider and builds a new
 * repo on each call; every repo reads the same preferences file, so separate instances share one
 * install id once it is written.
 */
package de.daltalix.lib.iomb.measurements.common;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SecureSettingsRepo_Factory implements Factory<SecureSettingsRepo> {
  private final Provider<Context> contextProvider;

  public SecureSettingsRepo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecureSettingsRepo get() {
    return newInstance(contextProvider.get());
  }

  public static SecureSettingsRepo_Factory create(Provider<Context> contextProvider) {
    return new SecureSettingsRepo_Factory(contextProvider);
  }

  public static SecureSettingsRepo newInstance(Context context) {
    return new SecureSettingsRepo(context);
  }
}
