/*
 * Supplies FeatureFlagUtilsImpl to Dagger by passing SharedPreferences and a
 * PreferencesDataSource, each from its own provider, to AppModule.provideFeatureFlagUtils. The
 * factory is typed on the concrete class FeatureFlagUtilsImpl rather than on FeatureFlagUtils, so
 * this binding answers requests for the concrete type. Each get() fetches both inputs and calls
 * the module method again, keeping nothing, and checkNotNullFromProvides turns a null result into
 * a NullPointerException.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.SharedPreferences;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtilsImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideFeatureFlagUtilsFactory implements Factory<FeatureFlagUtilsImpl> {
  private final AppModule module;

  // Read on each get() before the data source provider, following Java's left-to-right argument
  // order.
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  public AppModule_ProvideFeatureFlagUtilsFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  @Override
  public FeatureFlagUtilsImpl get() {
    return provideFeatureFlagUtils(module, preferencesProvider.get(), preferencesDataSourceProvider.get());
  }

  public static AppModule_ProvideFeatureFlagUtilsFactory create(AppModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    // Both javax.inject providers are wrapped into Dagger providers before they are stored.
    return new AppModule_ProvideFeatureFlagUtilsFactory(module, Providers.asDaggerProvider(preferencesProvider), Providers.asDaggerProvider(preferencesDataSourceProvider));
  }

  public static AppModule_ProvideFeatureFlagUtilsFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new AppModule_ProvideFeatureFlagUtilsFactory(module, preferencesProvider, preferencesDataSourceProvider);
  }

  // Static path that skips providers and applies the same null check as get().
  public static FeatureFlagUtilsImpl provideFeatureFlagUtils(AppModule instance, SharedPreferences preferences, PreferencesDataSource preferencesDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureFlagUtils(preferences, preferencesDataSource));
  }
}
