/*
 * Fills the dependency fields of an already constructed HomeActivity from seventeen providers. One
 * of the create overloads builds the injector, and the constructor only stores the providers, so
 * nothing is resolved until injectMembers runs. That method asks each provider for a value, in one
 * fixed order, and passes it to the matching static inject method, which writes it straight into a
 * field of the activity. Because those setters are public and static, any one of them can also set
 * its single field without touching the rest.
 */
package de.elletec.wetter.presentation.activities;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase;
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase;
import de.elletec.wetter.presentation.netId.NetId;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each field holds a Provider rather than a value, so one injector can serve many HomeActivity
 * instances, and each injection pulls its values at the moment it runs.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Provider fields are final and set only in the constructor. They are declared in the same order
   * as the constructor parameters and the calls in injectMembers.
   */
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider;

  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<CurrentLocationDataSource> currentLocationDataSourceProvider;

  private final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider;

  private final Provider<AppStartActions> appStartActionsProvider;

  /**
   * Supplies a GetExtendedDayBoxUseCase even though its name refers only to the day box. Its value
   * ends up in the activity field getDayBoxUseCase.
   */
  private final Provider<GetExtendedDayBoxUseCase> getDayBoxUseCaseProvider;

  private final Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider;

  private final Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider;

  private final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider;

  private final Provider<GetRainCastUseCase> getRainCastUseCaseProvider;

  private final Provider<FeatureFlagUtils> featureFlagUtilsProvider;

  private final Provider<NetId> netIdProvider;

  /**
   * Which dispatcher arrives here is decided by the provider that is passed in. The name only
   * mirrors the activity field ioDispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * No argument is checked. A null provider is stored as it is and only fails, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  public HomeActivity_MembersInjector(final Provider<PreferencesDataSource> preferencesDataSourceProvider,
      final Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      final Provider<PermissionsDataSource> permissionsDataSourceProvider,
      final Provider<DeviceStateHelper> deviceStateHelperProvider,
      final Provider<CurrentLocationDataSource> currentLocationDataSourceProvider,
      final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      final Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider,
      final Provider<AppStartActions> appStartActionsProvider,
      final Provider<GetExtendedDayBoxUseCase> getDayBoxUseCaseProvider,
      final Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      final Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      final Provider<GetRainCastUseCase> getRainCastUseCaseProvider,
      final Provider<FeatureFlagUtils> featureFlagUtilsProvider, final Provider<NetId> netIdProvider,
      final Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Only references are stored and no provider is called, so building the injector never creates
    // any dependency.
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.getLeadingLocationUseCaseProvider = getLeadingLocationUseCaseProvider;
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.currentLocationDataSourceProvider = currentLocationDataSourceProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.sourcePointReadyViewModelFactoryProvider = sourcePointReadyViewModelFactoryProvider;
    this.appStartActionsProvider = appStartActionsProvider;
    this.getDayBoxUseCaseProvider = getDayBoxUseCaseProvider;
    this.getCurrentConditionUseCaseProvider = getCurrentConditionUseCaseProvider;
    this.getYesterdayConditionUseCaseProvider = getYesterdayConditionUseCaseProvider;
    this.getMostRecentArticleUseCaseProvider = getMostRecentArticleUseCaseProvider;
    this.getRainCastUseCaseProvider = getRainCastUseCaseProvider;
    this.featureFlagUtilsProvider = featureFlagUtilsProvider;
    this.netIdProvider = netIdProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Overload for providers that already have Dagger's internal Provider type. Every parameter has
   * a distinct type, so a swapped argument fails to compile instead of silently crossing two
   * dependencies.
   */
  public static MembersInjector<HomeActivity> create(
      final Provider<PreferencesDataSource> preferencesDataSourceProvider,
      final Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      final Provider<PermissionsDataSource> permissionsDataSourceProvider,
      final Provider<DeviceStateHelper> deviceStateHelperProvider,
      final Provider<CurrentLocationDataSource> currentLocationDataSourceProvider,
      final Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      final Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider,
      final Provider<AppStartActions> appStartActionsProvider,
      final Provider<GetExtendedDayBoxUseCase> getDayBoxUseCaseProvider,
      final Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      final Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      final Provider<GetRainCastUseCase> getRainCastUseCaseProvider,
      final Provider<FeatureFlagUtils> featureFlagUtilsProvider, final Provider<NetId> netIdProvider,
      final Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // The arguments pass unchanged to the constructor, in the same order.
    return new HomeActivity_MembersInjector(preferencesDataSourceProvider, getLeadingLocationUseCaseProvider, getSavedLocationUseCaseProvider, permissionsDataSourceProvider, deviceStateHelperProvider, currentLocationDataSourceProvider, homeViewModelFactoryProvider, sourcePointReadyViewModelFactoryProvider, appStartActionsProvider, getDayBoxUseCaseProvider, getCurrentConditionUseCaseProvider, getYesterdayConditionUseCaseProvider, getMostRecentArticleUseCaseProvider, getRainCastUseCaseProvider, featureFlagUtilsProvider, netIdProvider, ioDispatcherProvider);
  }

  /**
   * Overload for callers that hold javax.inject providers. Its parameter names match the other
   * create, but its parameter types differ, so the compiler picks between the two from the static
   * types of the arguments.
   */
  public static MembersInjector<HomeActivity> create(
      final javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      final javax.inject.Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      final javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      final javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      final javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      final javax.inject.Provider<CurrentLocationDataSource> currentLocationDataSourceProvider,
      final javax.inject.Provider<HomeActivityViewModel.HomeViewModelFactory> homeViewModelFactoryProvider,
      final javax.inject.Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider,
      final javax.inject.Provider<AppStartActions> appStartActionsProvider,
      final javax.inject.Provider<GetExtendedDayBoxUseCase> getDayBoxUseCaseProvider,
      final javax.inject.Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      final javax.inject.Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      final javax.inject.Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      final javax.inject.Provider<GetRainCastUseCase> getRainCastUseCaseProvider,
      final javax.inject.Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      final javax.inject.Provider<NetId> netIdProvider,
      final javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Each javax.inject provider is wrapped by Providers.asDaggerProvider, so the constructor and
    // the fields only ever deal with one provider type.
    return new HomeActivity_MembersInjector(Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(getLeadingLocationUseCaseProvider), Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(currentLocationDataSourceProvider), Providers.asDaggerProvider(homeViewModelFactoryProvider), Providers.asDaggerProvider(sourcePointReadyViewModelFactoryProvider), Providers.asDaggerProvider(appStartActionsProvider), Providers.asDaggerProvider(getDayBoxUseCaseProvider), Providers.asDaggerProvider(getCurrentConditionUseCaseProvider), Providers.asDaggerProvider(getYesterdayConditionUseCaseProvider), Providers.asDaggerProvider(getMostRecentArticleUseCaseProvider), Providers.asDaggerProvider(getRainCastUseCaseProvider), Providers.asDaggerProvider(featureFlagUtilsProvider), Providers.asDaggerProvider(netIdProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  /**
   * Every call fetches all seventeen values again from the providers. Whether that yields new
   * objects or shared ones depends on each provider, not on this method.
   */
  @Override
  public void injectMembers(final HomeActivity instance) {
    // Lookups and writes alternate, so if one get call throws, the fields before it are already
    // set and the later ones keep their previous values. For example, a failure in the NetId
    // provider leaves both netId and ioDispatcher unset. A null instance is not checked either:
    // this first get still runs, and the write then throws a NullPointerException.
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectGetLeadingLocationUseCase(instance, getLeadingLocationUseCaseProvider.get());
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
    injectPermissionsDataSource(instance, permissionsDataSourceProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectCurrentLocationDataSource(instance, currentLocationDataSourceProvider.get());
    // The activity receives the factory object itself, not a view model built from it.
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
    injectSourcePointReadyViewModelFactory(instance, sourcePointReadyViewModelFactoryProvider.get());
    injectAppStartActions(instance, appStartActionsProvider.get());
    injectGetDayBoxUseCase(instance, getDayBoxUseCaseProvider.get());
    injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCaseProvider.get());
    injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCaseProvider.get());
    injectGetMostRecentArticleUseCase(instance, getMostRecentArticleUseCaseProvider.get());
    injectGetRainCastUseCase(instance, getRainCastUseCaseProvider.get());
    injectFeatureFlagUtils(instance, featureFlagUtilsProvider.get());
    injectNetId(instance, netIdProvider.get());
    // This is the last write. Once injectMembers returns without an exception, each of the
    // seventeen fields holds whatever its provider returned, null included, since nothing here
    // checks the values.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  /**
   * Writes the field directly, so HomeActivity must keep preferencesDataSource visible to this
   * package; making the field private would stop this from compiling. A second call simply
   * overwrites the first value.
   */
  public static void injectPreferencesDataSource(final HomeActivity instance,
      final PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  public static void injectGetLeadingLocationUseCase(final HomeActivity instance,
      final GetLeadingLocationUseCase getLeadingLocationUseCase) {
    // The same direct write as above applies to every setter below. Renaming a field in
    // HomeActivity means renaming it here as well.
    instance.getLeadingLocationUseCase = getLeadingLocationUseCase;
  }

  public static void injectGetSavedLocationUseCase(final HomeActivity instance,
      final GetSavedLocationUseCase getSavedLocationUseCase) {
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }

  public static void injectPermissionsDataSource(final HomeActivity instance,
      final PermissionsDataSource permissionsDataSource) {
    instance.permissionsDataSource = permissionsDataSource;
  }

  public static void injectDeviceStateHelper(final HomeActivity instance,
      final DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  public static void injectCurrentLocationDataSource(final HomeActivity instance,
      final CurrentLocationDataSource currentLocationDataSource) {
    instance.currentLocationDataSource = currentLocationDataSource;
  }

  public static void injectHomeViewModelFactory(final HomeActivity instance,
      final HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectSourcePointReadyViewModelFactory(final HomeActivity instance,
      final SourcePointReadyViewModel.SourcePointReadyViewModelFactory sourcePointReadyViewModelFactory) {
    instance.sourcePointReadyViewModelFactory = sourcePointReadyViewModelFactory;
  }

  public static void injectAppStartActions(final HomeActivity instance,
      final AppStartActions appStartActions) {
    instance.appStartActions = appStartActions;
  }

  /**
   * The parameter and the field are named getDayBoxUseCase, but the type is
   * GetExtendedDayBoxUseCase. Only the type must match the activity field.
   */
  public static void injectGetDayBoxUseCase(final HomeActivity instance,
      final GetExtendedDayBoxUseCase getDayBoxUseCase) {
    instance.getDayBoxUseCase = getDayBoxUseCase;
  }

  public static void injectGetCurrentConditionUseCase(final HomeActivity instance,
      final GetCurrentConditionUseCase getCurrentConditionUseCase) {
    instance.getCurrentConditionUseCase = getCurrentConditionUseCase;
  }

  public static void injectGetYesterdayConditionUseCase(final HomeActivity instance,
      final GetYesterdayConditionUseCase getYesterdayConditionUseCase) {
    instance.getYesterdayConditionUseCase = getYesterdayConditionUseCase;
  }

  public static void injectGetMostRecentArticleUseCase(final HomeActivity instance,
      final GetMostRecentArticleUseCase getMostRecentArticleUseCase) {
    instance.getMostRecentArticleUseCase = getMostRecentArticleUseCase;
  }

  public static void injectGetRainCastUseCase(final HomeActivity instance,
      final GetRainCastUseCase getRainCastUseCase) {
    instance.getRainCastUseCase = getRainCastUseCase;
  }

  public static void injectFeatureFlagUtils(final HomeActivity instance,
      final FeatureFlagUtils featureFlagUtils) {
    instance.featureFlagUtils = featureFlagUtils;
  }

  /**
   * Stores the value exactly as given, without a check or a copy made here.
   */
  public static void injectNetId(final HomeActivity instance, final NetId netId) {
    instance.netId = netId;
  }

  /**
   * This is the last setter in the order injectMembers uses, so ioDispatcher is still unset while
   * all the earlier setters run.
   */
  public static void injectIoDispatcher(final HomeActivity instance,
      final CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
