/*
 * Injects five dependencies into an existing RadarFragment: the ad-free helper, the preferences
 * data source, the feature flag helper, the home activity view model factory and the radar view
 * model factory. The constructor stores one provider per field. injectMembers asks each provider
 * in the stored order and passes every result to its own static setter, which assigns the matching
 * field directly. None of these fields is set by this class before injectMembers runs, and the
 * setters can be called one by one with any value.
 */
package de.elletec.wetter.presentation.radar;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.presentation.activities.HomeActivityViewModel;
import de.elletec.wetter.presentation.ads.AdFreeUtils;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils;

/**
 * Suppresses unchecked and raw type warnings for the generic provider fields.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RadarFragment_MembersInjector implements MembersInjector<RadarFragment> {
  private final Provider<AdFreeUtils> adFreeUtilsProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<FeatureFlagUtils> featureFlagUtilsProvider;

  private final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<RadarViewModel.Factory> viewModelFactoryProvider;

  // Five providers, taken positionally in the same order as both create overloads and the field
  // declarations.
  public RadarFragment_MembersInjector(Provider<AdFreeUtils> adFreeUtilsProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<RadarViewModel.Factory> viewModelFactoryProvider) {
    this.adFreeUtilsProvider = adFreeUtilsProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.featureFlagUtilsProvider = featureFlagUtilsProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RadarFragment> create(Provider<AdFreeUtils> adFreeUtilsProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<RadarViewModel.Factory> viewModelFactoryProvider) {
    return new RadarFragment_MembersInjector(adFreeUtilsProvider, preferencesDataSourceProvider, featureFlagUtilsProvider, homeViewModelFactoryProvider, viewModelFactoryProvider);
  }

  // Each of the five javax.inject providers is wrapped on its own with Providers.asDaggerProvider,
  // then passed to the constructor in unchanged order.
  public static MembersInjector<RadarFragment> create(javax.inject.Provider<AdFreeUtils> adFreeUtilsProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      javax.inject.Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      javax.inject.Provider<RadarViewModel.Factory> viewModelFactoryProvider) {
    return new RadarFragment_MembersInjector(Providers.asDaggerProvider(adFreeUtilsProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(featureFlagUtilsProvider), Providers.asDaggerProvider(homeViewModelFactoryProvider), Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  // Writes the fields in declaration order. A get() that throws leaves the remaining fields unset,
  // while the earlier ones keep their new values.
  @Override
  public void injectMembers(RadarFragment instance) {
    // First injection: the ad-free helper is set before any other field.
    injectAdFreeUtils(instance, adFreeUtilsProvider.get());
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectFeatureFlagUtils(instance, featureFlagUtilsProvider.get());
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
    // Last write; once it returns, all five fields of the fragment hold the provided values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.radar.RadarFragment.adFreeUtils")
  public static void injectAdFreeUtils(RadarFragment instance, AdFreeUtils adFreeUtils) {
    instance.adFreeUtils = adFreeUtils;
  }

  // The annotation string names the field this setter writes and must match it exactly.
  @InjectedFieldSignature("de.elletec.wetter.presentation.radar.RadarFragment.preferencesDataSource")
  public static void injectPreferencesDataSource(RadarFragment instance, PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.radar.RadarFragment.featureFlagUtils")
  public static void injectFeatureFlagUtils(RadarFragment instance, FeatureFlagUtils featureFlagUtils) {
    instance.featureFlagUtils = featureFlagUtils;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.radar.RadarFragment.homeViewModelFactory")
  public static void injectHomeViewModelFactory(RadarFragment instance, HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  // Like the other setters, this is a plain assignment with no check on the value.
  @InjectedFieldSignature("de.elletec.wetter.presentation.radar.RadarFragment.viewModelFactory")
  public static void injectViewModelFactory(RadarFragment instance, RadarViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
