/*
 * Builds WidgetSettingsViewModel.Factory objects from eleven dependencies, each held as a
 * provider. get() resolves every provider once and passes the results by position to newInstance,
 * which calls the Factory constructor. Two static create overloads build this class: one takes
 * Dagger Providers as they are, and the other adapts javax.inject providers with
 * Providers.asDaggerProvider. Arguments are matched by position across the constructor, get, both
 * create methods and newInstance. Adding, removing or reordering a dependency therefore means
 * changing all of them together with the Factory's own constructor.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings;

import android.appwidget.AppWidgetManager;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase;
import de.elletec.wetter.domain.usecase.locations.GetLocationSearchResultListUseCase;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.SaveFavouriteLocationIfMissingUsingGeoHashUseCase;
import de.elletec.wetter.domain.usecase.locations.SaveFixedLocationIfMissingUsingOsmUseCase;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WidgetSettingsViewModel_Factory_Factory implements Factory<WidgetSettingsViewModel.Factory> {
  private final Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider;

  private final Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider;

  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  // The AppWidgetManager arrives through a provider like every other dependency, so which instance
  // the Factory receives is decided by the binding, not looked up here.
  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<SaveFavouriteLocationIfMissingUsingGeoHashUseCase> saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider;

  private final Provider<GetLocationSearchResultListUseCase> getLocationSearchResultListUseCaseProvider;

  private final Provider<SaveFixedLocationIfMissingUsingOsmUseCase> saveFixedLocationIfMissingUsingOsmUseCaseProvider;

  // Resolved together with the other providers in get(), so the dispatcher a Factory keeps is
  // whatever this provider returns at that moment.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Only stores the providers and calls none of them, so no dependency is created until get()
  // runs.
  public WidgetSettingsViewModel_Factory_Factory(
      Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<SaveFavouriteLocationIfMissingUsingGeoHashUseCase> saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider,
      Provider<GetLocationSearchResultListUseCase> getLocationSearchResultListUseCaseProvider,
      Provider<SaveFixedLocationIfMissingUsingOsmUseCase> saveFixedLocationIfMissingUsingOsmUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // There are plain assignments with no null checks, so a null provider shows up only later, as
    // a NullPointerException when get() calls it.
    this.widgetRoomDataSourceProvider = widgetRoomDataSourceProvider;
    this.getAllLocationsFlowUseCaseProvider = getAllLocationsFlowUseCaseProvider;
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider = saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider;
    this.getLocationSearchResultListUseCaseProvider = getLocationSearchResultListUseCaseProvider;
    this.saveFixedLocationIfMissingUsingOsmUseCaseProvider = saveFixedLocationIfMissingUsingOsmUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Every call builds a new Factory, because newInstance always uses new, and it resolves all
  // eleven providers again for that call.
  @Override
  public WidgetSettingsViewModel.Factory get() {
    // Java evaluates these arguments from left to right, so the providers run in field order. If
    // one throws, the ones after it are never called and no Factory is returned.
    return newInstance(widgetRoomDataSourceProvider.get(), getAllLocationsFlowUseCaseProvider.get(), getSavedLocationUseCaseProvider.get(), permissionsDataSourceProvider.get(), appWidgetManagerProvider.get(), analyticsReportingProvider.get(), screenViewReportingProvider.get(), saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider.get(), getLocationSearchResultListUseCaseProvider.get(), saveFixedLocationIfMissingUsingOsmUseCaseProvider.get(), dispatcherProvider.get());
  }

  // Entry point for callers holding javax.inject providers. Each one is wrapped before it reaches
  // the constructor, so later calls to get() go through the Dagger Provider interface.
  public static WidgetSettingsViewModel_Factory_Factory create(
      javax.inject.Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      javax.inject.Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<AppWidgetManager> appWidgetManagerProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<SaveFavouriteLocationIfMissingUsingGeoHashUseCase> saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider,
      javax.inject.Provider<GetLocationSearchResultListUseCase> getLocationSearchResultListUseCaseProvider,
      javax.inject.Provider<SaveFixedLocationIfMissingUsingOsmUseCase> saveFixedLocationIfMissingUsingOsmUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    // The wrapping happens once, here, and the wrapped providers are kept for every later get()
    // call.
    return new WidgetSettingsViewModel_Factory_Factory(Providers.asDaggerProvider(widgetRoomDataSourceProvider), Providers.asDaggerProvider(getAllLocationsFlowUseCaseProvider), Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(appWidgetManagerProvider), Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(screenViewReportingProvider), Providers.asDaggerProvider(saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider), Providers.asDaggerProvider(getLocationSearchResultListUseCaseProvider), Providers.asDaggerProvider(saveFixedLocationIfMissingUsingOsmUseCaseProvider), Providers.asDaggerProvider(dispatcherProvider));
  }

  // Overload for callers that already hold Dagger Providers. They are passed straight through
  // without wrapping, in the same order as the constructor's parameters.
  public static WidgetSettingsViewModel_Factory_Factory create(
      Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<SaveFavouriteLocationIfMissingUsingGeoHashUseCase> saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider,
      Provider<GetLocationSearchResultListUseCase> getLocationSearchResultListUseCaseProvider,
      Provider<SaveFixedLocationIfMissingUsingOsmUseCase> saveFixedLocationIfMissingUsingOsmUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new WidgetSettingsViewModel_Factory_Factory(widgetRoomDataSourceProvider, getAllLocationsFlowUseCaseProvider, getSavedLocationUseCaseProvider, permissionsDataSourceProvider, appWidgetManagerProvider, analyticsReportingProvider, screenViewReportingProvider, saveFavouriteLocationIfMissingUsingGeohashUseCaseProvider, getLocationSearchResultListUseCaseProvider, saveFixedLocationIfMissingUsingOsmUseCaseProvider, dispatcherProvider);
  }

  // Static, so code that already has the eleven values can build a Factory without any providers.
  // Each parameter has a distinct type, so swapping two arguments fails to compile rather than
  // quietly wiring the wrong object into the Factory.
  public static WidgetSettingsViewModel.Factory newInstance(
      WidgetRoomDataSource widgetRoomDataSource, GetAllLocationsFlowUseCase getAllLocationsFlowUseCase,
      GetSavedLocationUseCase getSavedLocationUseCase,
      PermissionsDataSource permissionsDataSource, AppWidgetManager appWidgetManager,
      AnalyticsReporting analyticsReporting, ScreenViewReporting screenViewReporting,
      SaveFavouriteLocationIfMissingUsingGeoHashUseCase saveFavouriteLocationIfMissingUsingGeohashUseCase,
      GetLocationSearchResultListUseCase getLocationSearchResultListUseCase,
      SaveFixedLocationIfMissingUsingOsmUseCase saveFixedLocationIfMissingUsingOsmUseCase,
      CoroutineDispatcher dispatcher) {
    // The order of these arguments must follow the Factory constructor exactly, and this is the
    // only place in this class where that constructor is called.
    return new WidgetSettingsViewModel.Factory(widgetRoomDataSource, getAllLocationsFlowUseCase, getSavedLocationUseCase, permissionsDataSource, appWidgetManager, analyticsReporting, screenViewReporting, saveFavouriteLocationIfMissingUsingGeohashUseCase, getLocationSearchResultListUseCase, saveFixedLocationIfMissingUsingOsmUseCase, dispatcher);
  }
}
