/*
 * Supplies a PreferencesHelper built by AppModule.preferencesHelper from an Android
 * SharedPreferences instance. get resolves the SharedPreferences provider, and the static
 * preferencesHelper method makes the module call and rejects a null result.
 */
package de.elletec.wetter.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.helper.PreferencesHelper;

import javax.inject.Provider;

public final class AppModule_PreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_PreferencesHelperFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesHelper get() {
    // The SharedPreferences provider is queried on every call, and the module method runs each
    // time.
    return preferencesHelper(module, preferencesProvider.get());
  }

  public static AppModule_PreferencesHelperFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_PreferencesHelperFactory(module, preferencesProvider);
  }

  public static PreferencesHelper preferencesHelper(AppModule instance,
      SharedPreferences preferences) {
    // A null return from AppModule.preferencesHelper throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.preferencesHelper(preferences));
  }
}
