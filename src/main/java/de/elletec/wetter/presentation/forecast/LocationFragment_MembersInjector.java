/*
 * Fills six fields of an existing LocationFragment: four view-model factories and two coroutine
 * dispatchers. create stores one provider per field. injectMembers then reads each provider once
 * and writes the value through a separate static inject method for each field. The fragment must
 * already exist, and the fields hold no injected values until injectMembers has run on that
 * instance. The static inject methods assign the fields directly, so those fields have to stay
 * visible to this package.
 */
package de.elletec.wetter.presentation.forecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.activities.HomeActivityViewModel;
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationFragment_MembersInjector implements MembersInjector<LocationFragment> {
  // Supplies the LocationViewModel factory that is written to viewModelFactory.
  private final Provider<LocationViewModel.LocationFragmentViewModelFactory> viewModelFactoryProvider;

  private final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<LocationViewpagerViewModel.Factory> locationViewPagerViewModelFactoryProvider;

  private final Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider;

  // The default and IO dispatchers share one type, CoroutineDispatcher, so only the parameter
  // position in the constructor and in create tells them apart. Swapping the two arguments
  // compiles and silently puts the wrong dispatcher in each field.
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Stores the providers without reading them; no value is fetched until injectMembers runs.
  public LocationFragment_MembersInjector(Provider<LocationViewModel.LocationFragmentViewModelFactory> viewModelFactoryProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<LocationViewpagerViewModel.Factory> locationViewPagerViewModelFactoryProvider,
      Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.locationViewPagerViewModelFactoryProvider = locationViewPagerViewModelFactoryProvider;
    this.shareCurrentConditionViewModelFactoryProvider = shareCurrentConditionViewModelFactoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // Overload for dagger.internal.Provider arguments, which are stored as they are.
  public static MembersInjector<LocationFragment> create(Provider<LocationViewModel.LocationFragmentViewModelFactory> viewModelFactoryProvider,
      Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<LocationViewpagerViewModel.Factory> locationViewPagerViewModelFactoryProvider,
      Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new LocationFragment_MembersInjector(viewModelFactoryProvider, homeViewModelFactoryProvider, locationViewPagerViewModelFactoryProvider, shareCurrentConditionViewModelFactoryProvider, defaultDispatcherProvider, ioDispatcherProvider);
  }

  // Overload for javax.inject providers; each of the six is wrapped with
  // Providers.asDaggerProvider in the same order.
  public static MembersInjector<LocationFragment> create(javax.inject.Provider<LocationViewModel.LocationFragmentViewModelFactory> viewModelFactoryProvider,
      javax.inject.Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      javax.inject.Provider<LocationViewpagerViewModel.Factory> locationViewPagerViewModelFactoryProvider,
      javax.inject.Provider<ShareCurrentConditionViewModel.ShareViewModelFactory> shareCurrentConditionViewModelFactoryProvider,
      javax.inject.Provider<CoroutineDispatcher> defaultDispatcherProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new LocationFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider), Providers.asDaggerProvider(homeViewModelFactoryProvider), Providers.asDaggerProvider(locationViewPagerViewModelFactoryProvider), Providers.asDaggerProvider(shareCurrentConditionViewModelFactoryProvider), Providers.asDaggerProvider(defaultDispatcherProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  // Reads every provider once per call and assigns the result. Injecting two fragments reads each
  // provider twice, so whether they share a factory or dispatcher depends on the providers.
  @Override
  public void injectMembers(LocationFragment instance) {
    // Each field gets its value from its own provider. The static methods only assign, so if a
    // provider throws, the fields listed after it in this method stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
    injectLocationViewPagerViewModelFactory(instance, locationViewPagerViewModelFactoryProvider.get());
    injectShareCurrentConditionViewModelFactory(instance, shareCurrentConditionViewModelFactoryProvider.get());
    // The default dispatcher is set first, then IO; each goes to the field named after it.
    injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  // The annotation records the fully qualified field that this method writes. Because the method
  // is public and static, other code can inject this single field without running injectMembers.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationFragment.viewModelFactory")
  public static void injectViewModelFactory(LocationFragment instance, LocationViewModel.LocationFragmentViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Same pattern as injectViewModelFactory: a direct assignment with no null check.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationFragment.homeViewModelFactory")
  public static void injectHomeViewModelFactory(LocationFragment instance, HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationFragment.locationViewPagerViewModelFactory")
  public static void injectLocationViewPagerViewModelFactory(LocationFragment instance, LocationViewpagerViewModel.Factory locationViewPagerViewModelFactory) {
    instance.locationViewPagerViewModelFactory = locationViewPagerViewModelFactory;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationFragment.shareCurrentConditionViewModelFactory")
  public static void injectShareCurrentConditionViewModelFactory(LocationFragment instance, ShareCurrentConditionViewModel.ShareViewModelFactory shareCurrentConditionViewModelFactory) {
    instance.shareCurrentConditionViewModelFactory = shareCurrentConditionViewModelFactory;
  }

  // Writes the default dispatcher. Passing the IO dispatcher here would still compile, since both
  // are CoroutineDispatcher.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationFragment.defaultDispatcher")
  public static void injectDefaultDispatcher(LocationFragment instance, CoroutineDispatcher defaultDispatcher) {
    instance.defaultDispatcher = defaultDispatcher;
  }

  // Counterpart for the IO dispatcher field. It has the same type as the default one, so callers
  // must pick the right method.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.LocationFragment.ioDispatcher")
  public static void injectIoDispatcher(LocationFragment instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
