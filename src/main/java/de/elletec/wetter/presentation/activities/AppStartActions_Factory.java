/*
 * Supplies AppStartActions objects, each built from the preferences data source that its provider
 * yields at the moment get() is called.
 */
package de.elletec.wetter.presentation.activities;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppStartActions_Factory implements Factory<AppStartActions> {
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  public AppStartActions_Factory(Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  // Resolves the provider again on each call and goes through newInstance, so every call returns a
  // separate AppStartActions.
  @Override
  public AppStartActions get() {
    return newInstance(preferencesDataSourceProvider.get());
  }

  // Wraps a javax.inject provider, so both create overloads end up storing the same kind of dagger
  // provider.
  public static AppStartActions_Factory create(
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new AppStartActions_Factory(Providers.asDaggerProvider(preferencesDataSourceProvider));
  }

  public static AppStartActions_Factory create(
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new AppStartActions_Factory(preferencesDataSourceProvider);
  }

  // Builds the object directly from a ready value, without going through any provider.
  public static AppStartActions newInstance(PreferencesDataSource preferencesDataSource) {
    return new AppStartActions(preferencesDataSource);
  }
}
