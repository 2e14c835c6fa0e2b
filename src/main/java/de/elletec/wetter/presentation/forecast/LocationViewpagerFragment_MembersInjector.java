/*
 * Fills the injectable fields of a LocationViewpagerFragment from five providers: factories for
 * the pager, home, share-current-condition and shared-location view models, plus an AdFreeUtils
 * instance. The providers are stored once, at construction. Each injectMembers call then asks
 * every provider for a value and passes it to a static setter that writes the matching field
 * directly. Because the setters assign the fragment's fields from outside its class, those fields
 * cannot be private. The two create overloads build the same injector: one takes Dagger providers,
 * the other takes javax.inject providers and wraps them first.
 */
package de.elletec.wetter.presentation.forecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.activities.HomeActivityViewModel;
import de.elletec.wetter.presentation.ads.AdFreeUtils;
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationViewpagerFragment_MembersInjector implements MembersInjector<LocationViewpagerFragment> {
  // Providers are kept rather than the values they yield, so each injectMembers call runs a fresh
  // get(). Whether that returns a new or a shared object depends on how the binding is scoped.
  private final Provider<LocationViewpagerViewModel.Factory> viewModelFactoryProvider;

  private final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider;

  private final Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider;

  private final Provider<AdFreeUtils> adFreeUtilsProvider;

  public LocationViewpagerFragment_MembersInjector(Provider<LocationViewpagerViewModel.Factory> viewModelFactoryProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider,
      Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider,
      Provider<AdFreeUtils> adFreeUtilsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.shareCurrentConditionViewModelFactoryProvider = shareCurrentConditionViewModelFactoryProvider;
    this.sharedViewModelFactoryProvider = sharedViewModelFactoryProvider;
    this.adFreeUtilsProvider = adFreeUtilsProvider;
  }

  // Takes Dagger providers and passes them to the constructor unchanged.
  public static MembersInjector<LocationViewpagerFragment> create(Provider<LocationViewpagerViewModel.Factory> viewModelFactoryProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider,
      Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider,
      Provider<AdFreeUtils> adFreeUtilsProvider) {
    return new LocationViewpagerFragment_MembersInjector(viewModelFactoryProvider, homeViewModelFactoryProvider, shareCurrentConditionViewModelFactoryProvider, sharedViewModelFactoryProvider, adFreeUtilsProvider);
  }

  // Overload for javax.inject providers, so callers holding either provider type can build the
  // same injector.
  public static MembersInjector<LocationViewpagerFragment> create(javax.inject.Provider<LocationViewpagerViewModel.Factory> viewModelFactoryProvider,
      javax.inject.Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      javax.inject.Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider,
      javax.inject.Provider<SharedLocationViewModel.Factory> sharedViewModelFactoryProvider,
      javax.inject.Provider<AdFreeUtils> adFreeUtilsProvider) {
    // Each javax provider is wrapped by Providers.asDaggerProvider so the constructor only ever
    // sees Dagger Provider instances.
    return new LocationViewpagerFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider), Providers.asDaggerProvider(homeViewModelFactoryProvider), Providers.asDaggerProvider(shareCurrentConditionViewModelFactoryProvider), Providers.asDaggerProvider(sharedViewModelFactoryProvider), Providers.asDaggerProvider(adFreeUtilsProvider));
  }

  // Fields are set in a fixed order: pager factory, home factory, share factory, shared factory,
  // AdFreeUtils. If a get() throws partway through, the fields already written stay set and the
  // later ones keep their previous values.
  @Override
  public void injectMembers(LocationViewpagerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
    injectShareCurrentConditionViewModelFactory(instance, shareCurrentConditionViewModelFactoryProvider.get());
    injectSharedViewModelFactory(instance, sharedViewModelFactoryProvider.get());
    injectAdFreeUtils(instance, adFreeUtilsProvider.get());
  }

  // The annotation names the fully qualified field this setter writes. The setter does no null
  // check, so a null argument is stored as is.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationViewpagerFragment.viewModelFactory")
  public static void injectViewModelFactory(LocationViewpagerFragment instance, LocationViewpagerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Writes only the home view-model factory field; no other field is touched.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationViewpagerFragment.homeViewModelFactory")
  public static void injectHomeViewModelFactory(LocationViewpagerFragment instance, HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationViewpagerFragment.shareCurrentConditionViewModelFactory")
  public static void injectShareCurrentConditionViewModelFactory(LocationViewpagerFragment instance, ShareCurrentConditionViewModel.ShareViewModelFactory shareCurrentConditionViewModelFactory) {
    instance.shareCurrentConditionViewModelFactory = shareCurrentConditionViewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationViewpagerFragment.sharedViewModelFactory")
  public static void injectSharedViewModelFactory(LocationViewpagerFragment instance, SharedLocationViewModel.Factory sharedViewModelFactory) {
    instance.sharedViewModelFactory = sharedViewModelFactory;
  }

  // Last step of injectMembers, so AdFreeUtils is assigned only after all four factories are in
  // place.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationViewpagerFragment.adFreeUtils")
  public static void injectAdFreeUtils(LocationViewpagerFragment instance, AdFreeUtils adFreeUtils) {
    instance.adFreeUtils = adFreeUtils;
  }
}
