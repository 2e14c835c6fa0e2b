/*
 * Builds PreferencesDataSourceImpl objects for Dagger. get() takes a SharedPreferences from its
 * provider and hands it to newInstance, which calls the constructor, so each get() returns a new
 * wrapper. Whether that wrapper shares one preferences file with the others depends on how the
 * SharedPreferences provider is bound.
 */
package de.elletec.wetter.data.local.datasource;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreferencesDataSourceImpl_Factory implements Factory<PreferencesDataSourceImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesDataSourceImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesDataSourceImpl get() {
    return newInstance(preferencesProvider.get());
  }

  // The javax.inject.Provider is wrapped so the factory stores Dagger's Provider type.
  public static PreferencesDataSourceImpl_Factory create(
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesDataSourceImpl_Factory(Providers.asDaggerProvider(preferencesProvider));
  }

  public static PreferencesDataSourceImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesDataSourceImpl_Factory(preferencesProvider);
  }

  // Direct construction from a SharedPreferences that has already been resolved.
  public static PreferencesDataSourceImpl newInstance(SharedPreferences preferences) {
    return new PreferencesDataSourceImpl(preferences);
  }
}
