/*
 * Builds an activity-level Dagger component that fills the injectable members of the app's
 * activities, fragments and dialogs, using bindings exposed by a parent AppComponent. A caller
 * takes a Builder from builder(), must pass an AppComponent, and calls build(). The resulting
 * ActivityComponentImpl answers each inject(...) call by creating view-model factories, use cases
 * and mappers on the spot, pulling repositories, helpers and reporting utilities from the
 * AppComponent and coroutine dispatchers from static DispatcherModule methods. Each private helper
 * returns a new object per call, so two targets injected one after another never share a factory
 * or use case created here. The one provider graph, wired once in the constructor, serves only the
 * weather-warning view-model factory.
 */
package de.elletec.wetter.di.component;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.elletec.wetter.data.repository.LocationRepository;
import de.elletec.wetter.di.module.ActivityModule;
import de.elletec.wetter.di.module.DispatcherModule_ProvidesDefaultDispatcherFactory;
import de.elletec.wetter.di.module.DispatcherModule_ProvidesIoDispatcherFactory;
import de.elletec.wetter.domain.model.weather.DayBoxCollectionMapper;
import de.elletec.wetter.domain.model.weather.WarningsDomainMapper;
import de.elletec.wetter.domain.usecase.billing.GetAvailableProductsUseCase;
import de.elletec.wetter.domain.usecase.billing.GetBillingErrorsUseCase;
import de.elletec.wetter.domain.usecase.billing.GetBillingStatusUseCase;
import de.elletec.wetter.domain.usecase.billing.GetNewPurchasesUseCase;
import de.elletec.wetter.domain.usecase.billing.GetPurchasedProductUseCase;
import de.elletec.wetter.domain.usecase.billing.LaunchBillingFlowUseCase;
import de.elletec.wetter.domain.usecase.billing.RefreshPurchasesUseCase;
import de.elletec.wetter.domain.usecase.locations.ChangeLocationsPositionUseCase;
import de.elletec.wetter.domain.usecase.locations.DeleteLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsUseCase;
import de.elletec.wetter.domain.usecase.locations.GetCurrentLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetLocationSearchResultListUseCase;
import de.elletec.wetter.domain.usecase.locations.GetOldLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationFlowUseCase;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase_Factory;
import de.elletec.wetter.domain.usecase.locations.RestoreLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.SaveFavouriteLocationIfMissingUsingGeoHashUseCase;
import de.elletec.wetter.domain.usecase.locations.SaveFixedLocationIfMissingUsingOsmUseCase;
import de.elletec.wetter.domain.usecase.locations.UpdateFixedLocationInfoUseCase;
import de.elletec.wetter.domain.usecase.news.GetArticleListUseCase;
import de.elletec.wetter.domain.usecase.news.GetArticleUseCase;
import de.elletec.wetter.domain.usecase.news.GetArticleVideoUseCase;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.profiles.GetProfileUseCase;
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionFlowUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase;
import de.elletec.wetter.domain.usecase.weather.GetDayBoxFlowUseCase;
import de.elletec.wetter.domain.usecase.weather.GetDayBoxWithoutCacheUseCase;
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase;
import de.elletec.wetter.domain.usecase.weather.GetWarningsFlowUseCase;
import de.elletec.wetter.domain.usecase.weather.GetWeatherDataFlowUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionFlowUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase;
import de.elletec.wetter.presentation.activategps.ActivateGpsFragment;
import de.elletec.wetter.presentation.activategps.ActivateGpsFragment_MembersInjector;
import de.elletec.wetter.presentation.activategps.ActivateGpsViewModel;
import de.elletec.wetter.presentation.activities.AppStartActions;
import de.elletec.wetter.presentation.activities.HomeActivity;
import de.elletec.wetter.presentation.activities.HomeActivityViewModel;
import de.elletec.wetter.presentation.activities.HomeActivity_MembersInjector;
import de.elletec.wetter.presentation.activities.SourcePointReadyViewModel;
import de.elletec.wetter.presentation.forecast.LocationFragment;
import de.elletec.wetter.presentation.forecast.LocationFragment_MembersInjector;
import de.elletec.wetter.presentation.forecast.LocationViewModel;
import de.elletec.wetter.presentation.forecast.LocationViewpagerFragment;
import de.elletec.wetter.presentation.forecast.LocationViewpagerFragment_MembersInjector;
import de.elletec.wetter.presentation.forecast.LocationViewpagerViewModel;
import de.elletec.wetter.presentation.forecast.SharedLocationViewModel;
import de.elletec.wetter.presentation.forecast.mappers.ForecastModuleItemMapper;
import de.elletec.wetter.presentation.forecast.mappers.ModuleForecastMapper;
import de.elletec.wetter.presentation.forecast.mappers.ModuleMeteogramMapper;
import de.elletec.wetter.presentation.forecast.search.LocationSearchFragment;
import de.elletec.wetter.presentation.forecast.search.LocationSearchFragment_MembersInjector;
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel;
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel;
import de.elletec.wetter.presentation.forecast.warnings.WarningsMapper;
import de.elletec.wetter.presentation.forecast.warnings.WarningsMapper_Factory;
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningFragment;
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningFragment_MembersInjector;
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningViewModel;
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningViewModel_Factory;
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningViewModel_Factory_Impl;
import de.elletec.wetter.presentation.more.MoreMenuFragment;
import de.elletec.wetter.presentation.more.MoreMenuFragment_MembersInjector;
import de.elletec.wetter.presentation.more.MoreMenuViewModel;
import de.elletec.wetter.presentation.more.billing.BillingFragment;
import de.elletec.wetter.presentation.more.billing.BillingFragment_MembersInjector;
import de.elletec.wetter.presentation.more.billing.BillingViewModel;
import de.elletec.wetter.presentation.more.billing.mapper.BillingMapper;
import de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragment;
import de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragmentViewModel;
import de.elletec.wetter.presentation.more.debugmenu.DebugMenuFragment_MembersInjector;
import de.elletec.wetter.presentation.more.preciselocation.PreciseLocationFragment;
import de.elletec.wetter.presentation.more.preciselocation.PreciseLocationFragment_MembersInjector;
import de.elletec.wetter.presentation.more.preciselocation.PreciseLocationViewModel;
import de.elletec.wetter.presentation.more.pushsettings.PushSettingsFragment;
import de.elletec.wetter.presentation.more.pushsettings.PushSettingsFragment_MembersInjector;
import de.elletec.wetter.presentation.more.pushsettings.PushSettingsViewModel;
import de.elletec.wetter.presentation.more.webview.WebviewFragment;
import de.elletec.wetter.presentation.more.webview.WebviewFragment_MembersInjector;
import de.elletec.wetter.presentation.news.NewsFragment;
import de.elletec.wetter.presentation.news.NewsFragment_MembersInjector;
import de.elletec.wetter.presentation.news.NewsViewModel;
import de.elletec.wetter.presentation.news.article.ArticleFragment;
import de.elletec.wetter.presentation.news.article.ArticleFragment_MembersInjector;
import de.elletec.wetter.presentation.news.article.ArticleViewModel;
import de.elletec.wetter.presentation.news.video.VideoActivity;
import de.elletec.wetter.presentation.news.video.VideoActivityViewModel;
import de.elletec.wetter.presentation.news.video.VideoActivity_MembersInjector;
import de.elletec.wetter.presentation.onboarding.slideshow.OnboardingSlideShowFragment;
import de.elletec.wetter.presentation.profile.ProfileFragment;
import de.elletec.wetter.presentation.profile.ProfileFragment_MembersInjector;
import de.elletec.wetter.presentation.profile.ProfileViewModel;
import de.elletec.wetter.presentation.profile.configuration.ProfileLocationsConfigurationFragment;
import de.elletec.wetter.presentation.profile.configuration.ProfileLocationsConfigurationFragment_MembersInjector;
import de.elletec.wetter.presentation.profile.configuration.ProfileLocationsConfigurationViewModel;
import de.elletec.wetter.presentation.profile.configuration.ProfileTypesConfigurationFragment;
import de.elletec.wetter.presentation.profile.configuration.ProfileTypesConfigurationFragment_MembersInjector;
import de.elletec.wetter.presentation.profile.configuration.ProfileTypesConfigurationViewModel;
import de.elletec.wetter.presentation.radar.RadarFragment;
import de.elletec.wetter.presentation.radar.RadarFragment_MembersInjector;
import de.elletec.wetter.presentation.radar.RadarViewModel;
import de.elletec.wetter.presentation.shared.dialogs.AppFeedbackDialogFragment;
import de.elletec.wetter.presentation.shared.dialogs.AppFeedbackDialogFragment_MembersInjector;
import de.elletec.wetter.presentation.shared.dialogs.AppRatingDialogFragment;
import de.elletec.wetter.presentation.shared.dialogs.AppRatingDialogFragment_MembersInjector;
import de.elletec.wetter.presentation.tracking.AdViewReportingHelper;
import de.elletec.wetter.presentation.tracking.ScreenViewReportingImpl;
import de.elletec.wetter.presentation.util.ResourceProvider;
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity;
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity_MembersInjector;
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsViewModel;
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsActivity;
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsActivity_MembersInjector;
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsViewModel;
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsActivity;
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsActivity_MembersInjector;
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsViewModel;
import de.elletec.wetter.service.WetterMessagingService;

/**
 * Holder for the component entry point: the private constructor blocks instances, so the static
 * builder() is the only way in.
 */
public final class DaggerActivityComponent {
  private DaggerActivityComponent() {
  }

  /**
   * Returns a new Builder on every call, so settings made on one builder never show up in another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required dependency, the AppComponent, before build() runs. Setters return
   * this so calls chain, for example builder().appComponent(app).build().
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called; build() checks it before any component is
     * created.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // The argument is only checked and then dropped, so a non-null module has no effect on what
      // build() produces, while a null one still throws a NullPointerException here.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException, so the error surfaces at this setter
      // rather than later in build(). Calling the setter twice keeps the last value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Throws an IllegalStateException naming AppComponent if appComponent(...) was never called,
      // so no component can exist without its parent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Every build() call creates a separate ActivityComponentImpl; the builder can be reused,
      // and all components built from it read from the same AppComponent object.
      return new ActivityComponentImpl(appComponent);
    }
  }

  /**
   * Holds the parent component and answers every inject(...) call. Dependencies come from one-shot
   * private methods that ask the parent again on each call, so apart from the weather-warning
   * provider chain nothing here keeps objects between injections.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Read by every private factory method and inject helper. No value fetched from it is stored
     * in this class, so whether two targets share a repository or helper depends only on what the
     * AppComponent returns.
     */
    private final AppComponent appComponent;

    /**
     * Points back at this same instance.
     */
    private final ActivityComponentImpl activityComponentImpl = this;

    /**
     * Wraps the parent's location repository so the weather-warning chain can fetch it on demand;
     * it feeds getSavedLocationUseCaseProvider.
     */
    private Provider<LocationRepository> locationRepositoryProvider;

    /**
     * Supplies GetSavedLocationUseCase objects to WeatherWarningViewModel_Factory; it is separate
     * from the getSavedLocationUseCase() method, which other targets use.
     */
    private Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

    /**
     * Wraps the parent's resource provider; it feeds warningsMapperProvider.
     */
    private Provider<ResourceProvider> resourceProvider;

    /**
     * Produces WarningsMapper objects from resourceProvider; it is one of the three inputs of the
     * weather-warning view-model factory.
     */
    private Provider<WarningsMapper> warningsMapperProvider;

    /**
     * Wraps the parent's screen-view reporting; it is passed to WeatherWarningViewModel_Factory
     * through a raw cast in initialize.
     */
    private Provider<ScreenViewReportingImpl> screenViewReportingUtilProvider;

    /**
     * Holds the three upstream providers in one place; it is read only once, in initialize, where
     * factoryProvider wraps it.
     */
    private WeatherWarningViewModel_Factory weatherWarningViewModelProvider;

    /**
     * The end of the chain; injectWeatherWarningFragment calls get() on it to obtain the factory
     * it hands to the fragment.
     */
    private Provider<WeatherWarningViewModel.Factory> factoryProvider;

    /**
     * The parent must be stored and initialize must finish before any inject call, because
     * injectWeatherWarningFragment dereferences factoryProvider. Doing both in the constructor
     * guarantees that for every instance.
     */
    private ActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // initialize uses its parameter rather than the field, but both refer to the same
      // AppComponent.
      initialize(appComponentParam);

    }

    /**
     * Each call builds a new use case around whatever locationRepository() returns.
     * checkNotNullFromComponent throws a NullPointerException if the parent returns null, so a
     * missing binding fails at injection time instead of later inside the use case.
     */
    private GetLeadingLocationUseCase getLeadingLocationUseCase() {
      return new GetLeadingLocationUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Used directly by HomeActivity and by the profile, radar, widget and Glance widget factories;
     * each of those gets its own instance.
     */
    private GetSavedLocationUseCase getSavedLocationUseCase() {
      return new GetSavedLocationUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Consumed by the home, radar and profile-locations configuration factories.
     */
    private GetAllLocationsUseCase getAllLocationsUseCase() {
      return new GetAllLocationsUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * The billing use cases below each wrap one billingRepository() call. homeViewModelFactory
     * needs three of them, so building one home factory calls billingRepository() three times.
     */
    private GetPurchasedProductUseCase getPurchasedProductUseCase() {
      return new GetPurchasedProductUseCase(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()));
    }

    /**
     * Shared by the home and billing factories, each receiving a separate instance.
     */
    private GetBillingStatusUseCase getBillingStatusUseCase() {
      return new GetBillingStatusUseCase(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()));
    }

    /**
     * Only the home factory takes new purchases.
     */
    private GetNewPurchasesUseCase getNewPurchasesUseCase() {
      return new GetNewPurchasesUseCase(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()));
    }

    /**
     * Combines four parent bindings with the IO dispatcher. homeViewModelFactory,
     * getCurrentLocationUseCase and locationViewpagerViewModelFactory each build their own copy,
     * so one injectLocationFragment call creates three separate instances: one inside the location
     * factory via getCurrentLocationUseCase, one in the home factory, one in the viewpager
     * factory.
     */
    private RefreshSubscribedPushesUseCase refreshSubscribedPushesUseCase() {
      return new RefreshSubscribedPushesUseCase(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.pushRepository()), Preconditions.checkNotNullFromComponent(appComponent.subscribePushUseCase()), Preconditions.checkNotNullFromComponent(appComponent.unsubscribePushesUseCase()), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Used by the home and location-search factories; each receives its own instance.
     */
    private DeleteLocationUseCase deleteLocationUseCase() {
      return new DeleteLocationUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Worked count for one call: locationRepository() is read three times (all-locations,
     * leading-location and delete use cases), billingRepository() three times,
     * preferencesHelper(), subscribePushUseCase() and unsubscribePushesUseCase() twice each
     * (directly and inside refreshSubscribedPushesUseCase()), and the IO dispatcher method twice.
     * Six inject helpers call this method, so each of those targets holds its own home factory.
     */
    private HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory() {
      return new HomeActivityViewModel.HomeViewModelFactory(getAllLocationsUseCase(), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.userPropertiesReportingUtil()), getPurchasedProductUseCase(), getBillingStatusUseCase(), getNewPurchasesUseCase(), getLeadingLocationUseCase(), refreshSubscribedPushesUseCase(), Preconditions.checkNotNullFromComponent(appComponent.unsubscribePushesUseCase()), Preconditions.checkNotNullFromComponent(appComponent.subscribePushUseCase()), deleteLocationUseCase(), Preconditions.checkNotNullFromComponent(appComponent.analyticsDebugViewHelper()), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Needs only the preferences helper; HomeActivity is its only receiver in this component.
     */
    private AppStartActions appStartActions() {
      return new AppStartActions(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
    }

    /**
     * Pairs the weather repository with a new DayBoxCollectionMapper. HomeActivity receives it as
     * its day-box use case, and the Glance widget factory builds another one.
     */
    private GetExtendedDayBoxUseCase getExtendedDayBoxUseCase() {
      return new GetExtendedDayBoxUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()), new DayBoxCollectionMapper());
    }

    /**
     * Built for HomeActivity and for the location-search and Glance widget factories, each time
     * with a separate weatherRepository() call.
     */
    private GetCurrentConditionUseCase getCurrentConditionUseCase() {
      return new GetCurrentConditionUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()));
    }

    /**
     * Used by HomeActivity and the Glance widget factory.
     */
    private GetYesterdayConditionUseCase getYesterdayConditionUseCase() {
      return new GetYesterdayConditionUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()));
    }

    /**
     * Reads newsRepository(); used by HomeActivity and by the location-fragment and Glance widget
     * factories.
     */
    private GetMostRecentArticleUseCase getMostRecentArticleUseCase() {
      return new GetMostRecentArticleUseCase(Preconditions.checkNotNullFromComponent(appComponent.newsRepository()));
    }

    /**
     * The only use case here built on widgetsRepository(); used by HomeActivity and the Glance
     * widget factory.
     */
    private GetRainCastUseCase getRainCastUseCase() {
      return new GetRainCastUseCase(Preconditions.checkNotNullFromComponent(appComponent.widgetsRepository()));
    }

    /**
     * Takes the device-state helper, the permissions helper and the IO dispatcher; a new factory
     * is built for each ActivateGpsFragment injection.
     */
    private ActivateGpsViewModel.Factory activateGpsViewModelFactory() {
      return new ActivateGpsViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Feeds the location-search, widget, Glance widget and vacation widget factories.
     */
    private GetLocationSearchResultListUseCase getLocationSearchResultListUseCase() {
      return new GetLocationSearchResultListUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * The flow-based list of all locations, used by five factories: location search, viewpager,
     * widget, Glance widget and vacation widget.
     */
    private GetAllLocationsFlowUseCase getAllLocationsFlowUseCase() {
      return new GetAllLocationsFlowUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Used by the same five factories as the flow above, each time with a new instance.
     */
    private SaveFixedLocationIfMissingUsingOsmUseCase saveFixedLocationIfMissingUsingOsmUseCase() {
      return new SaveFixedLocationIfMissingUsingOsmUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Only the location-search factory restores locations.
     */
    private RestoreLocationUseCase restoreLocationUseCase() {
      return new RestoreLocationUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Only the location-search factory reorders locations.
     */
    private ChangeLocationsPositionUseCase changeLocationsPositionUseCase() {
      return new ChangeLocationsPositionUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Worked count for one call: seven location use cases each read locationRepository() (search
     * results, saved, all-locations flow, save-fixed, delete, restore, change position), plus one
     * weatherRepository() read for the current-condition use case and one IO dispatcher call.
     */
    private LocationSearchViewModel.Factory locationSearchViewModelFactory() {
      return new LocationSearchViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), getCurrentConditionUseCase(), getLocationSearchResultListUseCase(), getSavedLocationUseCase(), getAllLocationsFlowUseCase(), saveFixedLocationIfMissingUsingOsmUseCase(), deleteLocationUseCase(), restoreLocationUseCase(), changeLocationsPositionUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * All six arguments come straight from the parent; no use case or dispatcher is involved, so
     * only null checks can fail here.
     */
    private VideoActivityViewModel.VideoActivityViewModelFactory videoActivityViewModelFactory() {
      return new VideoActivityViewModel.VideoActivityViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.deviceDetection()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.sourcePointRoomDataSource()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()), Preconditions.checkNotNullFromComponent(appComponent.advertisingIdDataSource()));
    }

    /**
     * Needs only analytics and preferences from the parent.
     */
    private MoreMenuViewModel.Factory moreMenuViewModelFactory() {
      return new MoreMenuViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
    }

    /**
     * Used only by the news factory.
     */
    private GetArticleListUseCase getArticleListUseCase() {
      return new GetArticleListUseCase(Preconditions.checkNotNullFromComponent(appComponent.newsRepository()));
    }

    /**
     * A new AdViewReportingHelper is created for this factory, and articleViewModelFactory creates
     * another, so a NewsFragment ends up holding two distinct helpers.
     */
    private NewsViewModel.Factory newsViewModelFactory() {
      return new NewsViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()), Preconditions.checkNotNullFromComponent(appComponent.adHelper()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), new AdViewReportingHelper(), getArticleListUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * The article and article-video use cases both read newsRepository() and are used only by
     * articleViewModelFactory.
     */
    private GetArticleUseCase getArticleUseCase() {
      return new GetArticleUseCase(Preconditions.checkNotNullFromComponent(appComponent.newsRepository()));
    }

    private GetArticleVideoUseCase getArticleVideoUseCase() {
      return new GetArticleVideoUseCase(Preconditions.checkNotNullFromComponent(appComponent.newsRepository()));
    }

    /**
     * Both NewsFragment and ArticleFragment receive a factory from this method, each with its own
     * use cases and AdViewReportingHelper.
     */
    private ArticleViewModel.Factory articleViewModelFactory() {
      return new ArticleViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()), Preconditions.checkNotNullFromComponent(appComponent.adHelper()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()), getArticleUseCase(), getArticleVideoUseCase(), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), new AdViewReportingHelper(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * The only use case here built on profileRepository().
     */
    private GetProfileUseCase getProfileUseCase() {
      return new GetProfileUseCase(Preconditions.checkNotNullFromComponent(appComponent.profileRepository()));
    }

    /**
     * Mixes the profile use case with the parent's profile Room data source and the saved-location
     * use case; like the news and article factories it gets a new AdViewReportingHelper.
     */
    private ProfileViewModel.Factory profileViewModelFactory() {
      return new ProfileViewModel.Factory(getProfileUseCase(), Preconditions.checkNotNullFromComponent(appComponent.profileRoomDataSource()), getSavedLocationUseCase(), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), new AdViewReportingHelper(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * The meteogram and forecast module mappers both take resourceProvider(), so building
     * forecastModuleItemMapper() reads that binding twice.
     */
    private ModuleMeteogramMapper moduleMeteogramMapper() {
      return new ModuleMeteogramMapper(Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()));
    }

    private ModuleForecastMapper moduleForecastMapper() {
      return new ModuleForecastMapper(Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()));
    }

    /**
     * Builds its own DayBoxCollectionMapper, separate from the mapper inside any day-box use case,
     * along with fresh meteogram and forecast mappers.
     */
    private ForecastModuleItemMapper forecastModuleItemMapper() {
      return new ForecastModuleItemMapper(Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()), new DayBoxCollectionMapper(), moduleMeteogramMapper(), moduleForecastMapper());
    }

    /**
     * Used only by the location-fragment factory.
     */
    private GetSavedLocationFlowUseCase getSavedLocationFlowUseCase() {
      return new GetSavedLocationFlowUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Wraps a new refreshSubscribedPushesUseCase() plus the location repository. The
     * location-fragment, radar and precise-location factories each receive their own instance.
     */
    private GetCurrentLocationUseCase getCurrentLocationUseCase() {
      return new GetCurrentLocationUseCase(refreshSubscribedPushesUseCase(), Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Paired with a new DayBoxCollectionMapper; used inside getWeatherDataFlowUseCase() and by the
     * radar factory.
     */
    private GetDayBoxFlowUseCase getDayBoxFlowUseCase() {
      return new GetDayBoxFlowUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()), new DayBoxCollectionMapper());
    }

    /**
     * Current-condition and yesterday flows each read weatherRepository() once and are used only
     * by getWeatherDataFlowUseCase().
     */
    private GetCurrentConditionFlowUseCase getCurrentConditionFlowUseCase() {
      return new GetCurrentConditionFlowUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()));
    }

    private GetYesterdayConditionFlowUseCase getYesterdayConditionFlowUseCase() {
      return new GetYesterdayConditionFlowUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()));
    }

    /**
     * Gets a new WarningsDomainMapper, separate from the WarningsMapper made by the
     * weather-warning provider chain.
     */
    private GetWarningsFlowUseCase getWarningsFlowUseCase() {
      return new GetWarningsFlowUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()), new WarningsDomainMapper());
    }

    /**
     * Combines the day-box, current, yesterday and warnings flow use cases; building it reads
     * weatherRepository() four times and calls the IO dispatcher method once.
     */
    private GetWeatherDataFlowUseCase getWeatherDataFlowUseCase() {
      return new GetWeatherDataFlowUseCase(getDayBoxFlowUseCase(), getCurrentConditionFlowUseCase(), getYesterdayConditionFlowUseCase(), getWarningsFlowUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Takes the default dispatcher, like the two profile-configuration factories, while most other
     * factories here take the IO one. Building it also creates a full forecast mapper set, a
     * current-location use case with its own push refresh use case, and the composed weather-data
     * flow.
     */
    private LocationViewModel.LocationFragmentViewModelFactory locationFragmentViewModelFactory() {
      return new LocationViewModel.LocationFragmentViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()), forecastModuleItemMapper(), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()), getSavedLocationFlowUseCase(), getCurrentLocationUseCase(), getMostRecentArticleUseCase(), getWeatherDataFlowUseCase(), DispatcherModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());
    }

    /**
     * Used only by the viewpager factory.
     */
    private UpdateFixedLocationInfoUseCase updateFixedLocationInfoUseCase() {
      return new UpdateFixedLocationInfoUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * Used by the viewpager, radar, widget, Glance widget and vacation widget factories, each
     * getting a new instance.
     */
    private SaveFavouriteLocationIfMissingUsingGeoHashUseCase saveFavouriteLocationIfMissingUsingGeoHashUseCase() {
      return new SaveFavouriteLocationIfMissingUsingGeoHashUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    /**
     * LocationFragment and LocationViewpagerFragment each get a separate factory from this method.
     */
    private LocationViewpagerViewModel.Factory locationViewpagerViewModelFactory() {
      return new LocationViewpagerViewModel.Factory(getAllLocationsFlowUseCase(), getLeadingLocationUseCase(), saveFixedLocationIfMissingUsingOsmUseCase(), updateFixedLocationInfoUseCase(), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), refreshSubscribedPushesUseCase(), saveFavouriteLocationIfMissingUsingGeoHashUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Needs only analytics; the same two fragments as above receive it.
     */
    private ShareCurrentConditionViewModel.ShareViewModelFactory shareViewModelFactory() {
      return new ShareCurrentConditionViewModel.ShareViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()));
    }

    /**
     * The old-location and uncached day-box use cases are used only by the radar factory.
     */
    private GetOldLocationUseCase getOldLocationUseCase() {
      return new GetOldLocationUseCase(Preconditions.checkNotNullFromComponent(appComponent.locationRepository()));
    }

    private GetDayBoxWithoutCacheUseCase getDayBoxWithoutCacheUseCase() {
      return new GetDayBoxWithoutCacheUseCase(Preconditions.checkNotNullFromComponent(appComponent.weatherRepository()), new DayBoxCollectionMapper());
    }

    /**
     * Takes no dispatcher. Worked count for one call: locationRepository() is read five times (all
     * locations, saved, old, current, save favourite) and weatherRepository() twice, and the two
     * day-box use cases each carry their own DayBoxCollectionMapper.
     */
    private RadarViewModel.Factory radarViewModelFactory() {
      return new RadarViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), getAllLocationsUseCase(), getSavedLocationUseCase(), getOldLocationUseCase(), getCurrentLocationUseCase(), saveFavouriteLocationIfMissingUsingGeoHashUseCase(), getDayBoxFlowUseCase(), getDayBoxWithoutCacheUseCase());
    }

    /**
     * Handed directly to BillingFragment rather than through its view-model factory.
     */
    private LaunchBillingFlowUseCase launchBillingFlowUseCase() {
      return new LaunchBillingFlowUseCase(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()));
    }

    /**
     * The available-products, refresh-purchases and billing-errors use cases are used only by the
     * billing factory.
     */
    private GetAvailableProductsUseCase getAvailableProductsUseCase() {
      return new GetAvailableProductsUseCase(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()));
    }

    private RefreshPurchasesUseCase refreshPurchasesUseCase() {
      return new RefreshPurchasesUseCase(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()));
    }

    private GetBillingErrorsUseCase getBillingErrorsUseCase() {
      return new GetBillingErrorsUseCase(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()));
    }

    /**
     * Five of its use cases each read billingRepository() once; with launchBillingFlowUseCase()
     * that makes six reads per BillingFragment injection. BillingMapper is created new here.
     */
    private BillingViewModel.Factory billingViewModelFactory() {
      return new BillingViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), getAvailableProductsUseCase(), getPurchasedProductUseCase(), getBillingStatusUseCase(), refreshPurchasesUseCase(), getBillingErrorsUseCase(), new BillingMapper(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Uses the leading-location use case and the parent's push subscribe and unsubscribe use
     * cases, with the IO dispatcher.
     */
    private PushSettingsViewModel.Factory pushSettingsViewModelFactory() {
      return new PushSettingsViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), getLeadingLocationUseCase(), Preconditions.checkNotNullFromComponent(appComponent.subscribePushUseCase()), Preconditions.checkNotNullFromComponent(appComponent.unsubscribePushesUseCase()), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Needs only preferences, the push subscribe use case and the resource provider; no
     * dispatcher.
     */
    private DebugMenuFragmentViewModel.Factory debugMenuFragmentViewModelFactory() {
      return new DebugMenuFragmentViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.subscribePushUseCase()), Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()));
    }

    /**
     * Worked count for one call: locationRepository() is read five times (all-locations flow,
     * saved, save favourite, search results, save fixed), together with the widget Room data
     * source and the app widget manager from the parent.
     */
    private WidgetSettingsViewModel.Factory widgetSettingsViewModelFactory() {
      return new WidgetSettingsViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.widgetRoomDataSource()), getAllLocationsFlowUseCase(), getSavedLocationUseCase(), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), Preconditions.checkNotNullFromComponent(appComponent.appWidgetManager()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), saveFavouriteLocationIfMissingUsingGeoHashUseCase(), getLocationSearchResultListUseCase(), saveFixedLocationIfMissingUsingOsmUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * The largest factory by argument count. One call reads locationRepository() five times,
     * weatherRepository() three times, plus newsRepository() and widgetsRepository() once each.
     */
    private GlanceWidgetSettingsViewModel.Factory glanceWidgetSettingsViewModelFactory() {
      return new GlanceWidgetSettingsViewModel.Factory(getAllLocationsFlowUseCase(), getSavedLocationUseCase(), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), getExtendedDayBoxUseCase(), getCurrentConditionUseCase(), getYesterdayConditionUseCase(), getMostRecentArticleUseCase(), getRainCastUseCase(), saveFixedLocationIfMissingUsingOsmUseCase(), getLocationSearchResultListUseCase(), saveFavouriteLocationIfMissingUsingGeoHashUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Reads locationRepository() four times; unlike the other widget factories it gets no
     * saved-location use case.
     */
    private VacationWidgetSettingsViewModel.Factory vacationWidgetSettingsViewModelFactory() {
      return new VacationWidgetSettingsViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()), Preconditions.checkNotNullFromComponent(appComponent.widgetRoomDataSource()), getAllLocationsFlowUseCase(), getLocationSearchResultListUseCase(), saveFavouriteLocationIfMissingUsingGeoHashUseCase(), saveFixedLocationIfMissingUsingOsmUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Takes the default dispatcher and only parent bindings: profile Room data source, screen-view
     * and user-properties reporting.
     */
    private ProfileTypesConfigurationViewModel.Factory profileTypesConfigurationViewModelFactory() {
      return new ProfileTypesConfigurationViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.profileRoomDataSource()), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.userPropertiesReportingUtil()), DispatcherModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());
    }

    /**
     * Like the types configuration factory but also gets a new all-locations use case.
     */
    private ProfileLocationsConfigurationViewModel.Factory profileLocationsConfigurationViewModelFactory() {
      return new ProfileLocationsConfigurationViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.profileRoomDataSource()), getAllLocationsUseCase(), Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.userPropertiesReportingUtil()), DispatcherModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());
    }

    /**
     * Builds a new current-location use case, which in turn builds its own push refresh use case.
     */
    private PreciseLocationViewModel.Factory preciseLocationViewModelFactory() {
      return new PreciseLocationViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.userPropertiesReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), getCurrentLocationUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * The unchecked and raw-type warnings are silenced for the raw Provider cast passed to
     * WeatherWarningViewModel_Factory.create below.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final AppComponent appComponentParam) {
      // Order matters: each create call below receives providers assigned on the lines before it,
      // so moving a line earlier would pass a null provider. The wrapper providers only call the
      // parent in get(), so this method reads no AppComponent binding itself.
      this.locationRepositoryProvider = new LocationRepositoryProvider(appComponentParam);
      // Reads locationRepositoryProvider, which must already be set.
      this.getSavedLocationUseCaseProvider = GetSavedLocationUseCase_Factory.create(locationRepositoryProvider);
      this.resourceProvider = new ResourceProviderProvider(appComponentParam);
      // Reads resourceProvider, assigned just above.
      this.warningsMapperProvider = WarningsMapper_Factory.create(resourceProvider);
      this.screenViewReportingUtilProvider = new ScreenViewReportingUtilProvider(appComponentParam);
      // Needs all three upstream providers. The raw cast lets the screen-view provider be passed
      // as whatever generic Provider type this create method declares.
      this.weatherWarningViewModelProvider = WeatherWarningViewModel_Factory.create(getSavedLocationUseCaseProvider, warningsMapperProvider, (Provider) screenViewReportingUtilProvider);
      // Wraps the intermediate factory into the provider that injectWeatherWarningFragment calls
      // get() on.
      this.factoryProvider = WeatherWarningViewModel_Factory_Impl.createFactoryProvider(weatherWarningViewModelProvider);
    }

    /**
     * Each inject override forwards to a private helper that sets the target's members in a fixed
     * order and returns the target; the returned value is dropped here.
     */
    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    @Override
    public void inject(ActivateGpsFragment gpsFragment) {
      injectActivateGpsFragment(gpsFragment);
    }

    @Override
    public void inject(LocationSearchFragment locationSearchFragment) {
      injectLocationSearchFragment(locationSearchFragment);
    }

    @Override
    public void inject(VideoActivity videoActivity) {
      injectVideoActivity(videoActivity);
    }

    @Override
    public void inject(MoreMenuFragment moreMenuFragment) {
      injectMoreMenuFragment(moreMenuFragment);
    }

    @Override
    public void inject(NewsFragment newsFragment) {
      injectNewsFragment(newsFragment);
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
      injectProfileFragment(profileFragment);
    }

    @Override
    public void inject(LocationFragment locationFragment) {
      injectLocationFragment(locationFragment);
    }

    @Override
    public void inject(WebviewFragment webViewFragment) {
      injectWebviewFragment(webViewFragment);
    }

    @Override
    public void inject(RadarFragment radarFragment) {
      injectRadarFragment(radarFragment);
    }

    @Override
    public void inject(LocationViewpagerFragment locationViewpagerFragment) {
      injectLocationViewpagerFragment(locationViewpagerFragment);
    }

    @Override
    public void inject(BillingFragment billingFragment) {
      injectBillingFragment(billingFragment);
    }

    @Override
    public void inject(PushSettingsFragment pushSettingsFragment) {
      injectPushSettingsFragment(pushSettingsFragment);
    }

    @Override
    public void inject(DebugMenuFragment debugMenuFragment) {
      injectDebugMenuFragment(debugMenuFragment);
    }

    @Override
    public void inject(AppRatingDialogFragment appRatingDialogFragment) {
      injectAppRatingDialogFragment(appRatingDialogFragment);
    }

    @Override
    public void inject(AppFeedbackDialogFragment appFeedbackDialogFragment) {
      injectAppFeedbackDialogFragment(appFeedbackDialogFragment);
    }

    @Override
    public void inject(WidgetSettingsActivity widgetSettingsActivity) {
      injectWidgetSettingsActivity(widgetSettingsActivity);
    }

    @Override
    public void inject(GlanceWidgetSettingsActivity glanceWidgetSettingsActivity) {
      injectGlanceWidgetSettingsActivity(glanceWidgetSettingsActivity);
    }

    @Override
    public void inject(VacationWidgetSettingsActivity vacationWidgetSettingsActivity) {
      injectVacationWidgetSettingsActivity(vacationWidgetSettingsActivity);
    }

    @Override
    public void inject(ArticleFragment articleFragment) {
      injectArticleFragment(articleFragment);
    }

    @Override
    public void inject(ProfileTypesConfigurationFragment profileTypesConfigurationFragment) {
      injectProfileTypesConfigurationFragment(profileTypesConfigurationFragment);
    }

    @Override
    public void inject(ProfileLocationsConfigurationFragment profileLocationsConfigurationFragment) {
      injectProfileLocationsConfigurationFragment(profileLocationsConfigurationFragment);
    }

    @Override
    public void inject(WeatherWarningFragment weatherWarningFragment) {
      injectWeatherWarningFragment(weatherWarningFragment);
    }

    @Override
    public void inject(PreciseLocationFragment preciseLocationFragment) {
      injectPreciseLocationFragment(preciseLocationFragment);
    }

    /**
     * Nothing is set on this fragment; the call accepts it and returns.
     */
    @Override
    public void inject(OnboardingSlideShowFragment onboardingSlideShowFragment) {
    }

    /**
     * As above, the messaging service is accepted and left unchanged.
     */
    @Override
    public void inject(WetterMessagingService wetterMessagingService) {
    }

    /**
     * Sets 17 members in the order listed. If a parent binding returns null,
     * checkNotNullFromComponent throws part-way through, leaving the members before it set and
     * those after it unset.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectPreferencesDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      // The leading-location and saved-location use cases here are separate instances from the
      // ones built inside homeViewModelFactory() at the next injection.
      HomeActivity_MembersInjector.injectGetLeadingLocationUseCase(instance, getLeadingLocationUseCase());
      HomeActivity_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      HomeActivity_MembersInjector.injectPermissionsDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()));
      HomeActivity_MembersInjector.injectDeviceStateHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()));
      HomeActivity_MembersInjector.injectCurrentLocationDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.weatherLocationManager()));
      // Builds a full home factory, with all the repository reads counted at
      // homeViewModelFactory().
      HomeActivity_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      // This factory takes no dependencies, so a new one is made inline; ActivateGpsFragment gets
      // its own separate instance.
      HomeActivity_MembersInjector.injectSourcePointReadyViewModelFactory(instance, new SourcePointReadyViewModel.SourcePointReadyViewModelFactory());
      HomeActivity_MembersInjector.injectAppStartActions(instance, appStartActions());
      HomeActivity_MembersInjector.injectGetDayBoxUseCase(instance, getExtendedDayBoxUseCase());
      HomeActivity_MembersInjector.injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCase());
      HomeActivity_MembersInjector.injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCase());
      HomeActivity_MembersInjector.injectGetMostRecentArticleUseCase(instance, getMostRecentArticleUseCase());
      HomeActivity_MembersInjector.injectGetRainCastUseCase(instance, getRainCastUseCase());
      HomeActivity_MembersInjector.injectFeatureFlagUtils(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()));
      HomeActivity_MembersInjector.injectNetId(instance, Preconditions.checkNotNullFromComponent(appComponent.netId()));
      // The IO dispatcher comes from the static DispatcherModule method rather than from the
      // parent.
      HomeActivity_MembersInjector.injectIoDispatcher(instance, DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Screen-view reporting, the consent-ready factory and the GPS view-model factory, in that
     * order.
     */
    private ActivateGpsFragment injectActivateGpsFragment(ActivateGpsFragment instance) {
      ActivateGpsFragment_MembersInjector.injectScreenViewReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()));
      ActivateGpsFragment_MembersInjector.injectSourcePointReadyViewModelFactory(instance, new SourcePointReadyViewModel.SourcePointReadyViewModelFactory());
      ActivateGpsFragment_MembersInjector.injectViewModelFactory(instance, activateGpsViewModelFactory());
      return instance;
    }

    /**
     * The location-search factory built here reads locationRepository() seven times; permissions
     * and device-state helpers are also injected directly.
     */
    private LocationSearchFragment injectLocationSearchFragment(LocationSearchFragment instance) {
      LocationSearchFragment_MembersInjector.injectPermissionsDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()));
      LocationSearchFragment_MembersInjector.injectDeviceStateHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()));
      LocationSearchFragment_MembersInjector.injectViewModelFactory(instance, locationSearchViewModelFactory());
      LocationSearchFragment_MembersInjector.injectPreferencesDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      // A new dependency-free shared factory; LocationViewpagerFragment gets its own instance.
      LocationSearchFragment_MembersInjector.injectSharedViewModelFactory(instance, new SharedLocationViewModel.Factory());
      return instance;
    }

    /**
     * Only the video view-model factory is set, and all its inputs come from the parent.
     */
    private VideoActivity injectVideoActivity(VideoActivity instance) {
      VideoActivity_MembersInjector.injectVideoViewModelFactory(instance, videoActivityViewModelFactory());
      return instance;
    }

    /**
     * Screen-view, user-properties and analytics reporting are injected alongside the menu
     * factory.
     */
    private MoreMenuFragment injectMoreMenuFragment(MoreMenuFragment instance) {
      MoreMenuFragment_MembersInjector.injectScreenViewReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()));
      MoreMenuFragment_MembersInjector.injectUserPropertiesReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.userPropertiesReportingUtil()));
      MoreMenuFragment_MembersInjector.injectViewModelFactory(instance, moreMenuViewModelFactory());
      MoreMenuFragment_MembersInjector.injectAnalyticsReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()));
      return instance;
    }

    /**
     * Receives three view-model factories, each with separate use cases: home, news and article.
     */
    private NewsFragment injectNewsFragment(NewsFragment instance) {
      NewsFragment_MembersInjector.injectAdFreeUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()));
      NewsFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      NewsFragment_MembersInjector.injectViewModelFactory(instance, newsViewModelFactory());
      NewsFragment_MembersInjector.injectArticleViewModelFactory(instance, articleViewModelFactory());
      return instance;
    }

    /**
     * Gets a home factory too, so one injection builds both the profile and home use-case sets.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectAnalyticsReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()));
      ProfileFragment_MembersInjector.injectViewModelFactory(instance, profileViewModelFactory());
      ProfileFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      ProfileFragment_MembersInjector.injectAdFreeUtils(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()));
      return instance;
    }

    /**
     * Worked count: one call creates three separate RefreshSubscribedPushesUseCase objects
     * (location factory via its current-location use case, home factory, viewpager factory), two
     * refreshes' worth of push bindings from the parent, plus both dispatchers injected directly.
     */
    private LocationFragment injectLocationFragment(LocationFragment instance) {
      LocationFragment_MembersInjector.injectViewModelFactory(instance, locationFragmentViewModelFactory());
      LocationFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      LocationFragment_MembersInjector.injectLocationViewPagerViewModelFactory(instance, locationViewpagerViewModelFactory());
      LocationFragment_MembersInjector.injectShareCurrentConditionViewModelFactory(instance, shareViewModelFactory());
      // The default and IO dispatchers are both given to the fragment itself, in addition to those
      // inside its factories.
      LocationFragment_MembersInjector.injectDefaultDispatcher(instance, DispatcherModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());
      LocationFragment_MembersInjector.injectIoDispatcher(instance, DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Only parent bindings: preferences, analytics and screen-view reporting.
     */
    private WebviewFragment injectWebviewFragment(WebviewFragment instance) {
      WebviewFragment_MembersInjector.injectPreferencesDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      WebviewFragment_MembersInjector.injectAnalyticsReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()));
      WebviewFragment_MembersInjector.injectScreenViewReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()));
      return instance;
    }

    /**
     * Ad-free utils, preferences and feature flags come from the parent; the home and radar
     * factories are built fresh.
     */
    private RadarFragment injectRadarFragment(RadarFragment instance) {
      RadarFragment_MembersInjector.injectAdFreeUtils(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()));
      RadarFragment_MembersInjector.injectPreferencesDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      RadarFragment_MembersInjector.injectFeatureFlagUtils(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtils()));
      RadarFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      RadarFragment_MembersInjector.injectViewModelFactory(instance, radarViewModelFactory());
      return instance;
    }

    /**
     * Gets a viewpager factory, a home factory, a share factory and a new shared factory, so it
     * builds its own copies of every location and billing use case the home and viewpager
     * factories need.
     */
    private LocationViewpagerFragment injectLocationViewpagerFragment(
        LocationViewpagerFragment instance) {
      LocationViewpagerFragment_MembersInjector.injectViewModelFactory(instance, locationViewpagerViewModelFactory());
      LocationViewpagerFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      LocationViewpagerFragment_MembersInjector.injectShareCurrentConditionViewModelFactory(instance, shareViewModelFactory());
      LocationViewpagerFragment_MembersInjector.injectSharedViewModelFactory(instance, new SharedLocationViewModel.Factory());
      LocationViewpagerFragment_MembersInjector.injectAdFreeUtils(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtils()));
      return instance;
    }

    /**
     * The launch use case and the billing factory each read billingRepository(), six reads in
     * total for one injection.
     */
    private BillingFragment injectBillingFragment(BillingFragment instance) {
      BillingFragment_MembersInjector.injectAnalyticsReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()));
      BillingFragment_MembersInjector.injectScreenViewReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()));
      BillingFragment_MembersInjector.injectLaunchBillingFlowUseCase(instance, launchBillingFlowUseCase());
      BillingFragment_MembersInjector.injectViewModelFactory(instance, billingViewModelFactory());
      return instance;
    }

    /**
     * Only the push-settings factory is set.
     */
    private PushSettingsFragment injectPushSettingsFragment(PushSettingsFragment instance) {
      PushSettingsFragment_MembersInjector.injectViewModelFactory(instance, pushSettingsViewModelFactory());
      return instance;
    }

    /**
     * Both the raw preferences binding and the preferences helper are injected, since the parent
     * exposes them as separate bindings.
     */
    private DebugMenuFragment injectDebugMenuFragment(DebugMenuFragment instance) {
      DebugMenuFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      DebugMenuFragment_MembersInjector.injectPreferencesDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      DebugMenuFragment_MembersInjector.injectViewModelFactory(instance, debugMenuFragmentViewModelFactory());
      return instance;
    }

    /**
     * The rating and feedback dialogs receive the same two parent bindings, preferences helper and
     * analytics.
     */
    private AppRatingDialogFragment injectAppRatingDialogFragment(AppRatingDialogFragment instance) {
      AppRatingDialogFragment_MembersInjector.injectPreferencesDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      AppRatingDialogFragment_MembersInjector.injectAnalyticsReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()));
      return instance;
    }

    private AppFeedbackDialogFragment injectAppFeedbackDialogFragment(
        AppFeedbackDialogFragment instance) {
      AppFeedbackDialogFragment_MembersInjector.injectPreferencesDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      AppFeedbackDialogFragment_MembersInjector.injectAnalyticsReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReport()));
      return instance;
    }

    /**
     * Each widget settings activity receives only its view-model factory, built fresh per
     * injection.
     */
    private WidgetSettingsActivity injectWidgetSettingsActivity(WidgetSettingsActivity instance) {
      WidgetSettingsActivity_MembersInjector.injectViewModelFactory(instance, widgetSettingsViewModelFactory());
      return instance;
    }

    private GlanceWidgetSettingsActivity injectGlanceWidgetSettingsActivity(
        GlanceWidgetSettingsActivity instance) {
      GlanceWidgetSettingsActivity_MembersInjector.injectViewModelFactory(instance, glanceWidgetSettingsViewModelFactory());
      return instance;
    }

    private VacationWidgetSettingsActivity injectVacationWidgetSettingsActivity(
        VacationWidgetSettingsActivity instance) {
      VacationWidgetSettingsActivity_MembersInjector.injectViewModelFactory(instance, vacationWidgetSettingsViewModelFactory());
      return instance;
    }

    /**
     * Same factory method NewsFragment uses, so the two fragments never share an article factory.
     */
    private ArticleFragment injectArticleFragment(ArticleFragment instance) {
      ArticleFragment_MembersInjector.injectViewModelFactory(instance, articleViewModelFactory());
      return instance;
    }

    /**
     * The two profile-configuration fragments each receive only their view-model factory, both
     * running on the default dispatcher.
     */
    private ProfileTypesConfigurationFragment injectProfileTypesConfigurationFragment(
        ProfileTypesConfigurationFragment instance) {
      ProfileTypesConfigurationFragment_MembersInjector.injectViewModelFactory(instance, profileTypesConfigurationViewModelFactory());
      return instance;
    }

    private ProfileLocationsConfigurationFragment injectProfileLocationsConfigurationFragment(
        ProfileLocationsConfigurationFragment instance) {
      ProfileLocationsConfigurationFragment_MembersInjector.injectViewModelFactory(instance, profileLocationsConfigurationViewModelFactory());
      return instance;
    }

    /**
     * The one injection that goes through the provider chain built in initialize rather than a
     * direct factory method.
     */
    private WeatherWarningFragment injectWeatherWarningFragment(WeatherWarningFragment instance) {
      // Calls get() on the provider made by createFactoryProvider each time a fragment is
      // injected; the upstream wrapper providers defer their parent lookups to their own get()
      // calls.
      WeatherWarningFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    /**
     * Screen-view reporting is injected before the view-model factory, which builds a
     * current-location use case with its own push refresh.
     */
    private PreciseLocationFragment injectPreciseLocationFragment(PreciseLocationFragment instance) {
      PreciseLocationFragment_MembersInjector.injectScreenViewReporting(instance, Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil()));
      PreciseLocationFragment_MembersInjector.injectViewModelFactory(instance, preciseLocationViewModelFactory());
      return instance;
    }

    /**
     * Adapts the parent's locationRepository() accessor to the Provider interface so the
     * weather-warning chain can fetch it on demand. It keeps only the parent reference; the
     * repository itself is not stored.
     */
    private static final class LocationRepositoryProvider implements Provider<LocationRepository> {
      private final AppComponent appComponent;

      LocationRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      /**
       * Every get() asks the parent again and throws a NullPointerException if the parent returns
       * null.
       */
      @Override
      public LocationRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.locationRepository());
      }
    }

    /**
     * Same pattern for the resource provider: each get() asks the parent and rejects null.
     */
    private static final class ResourceProviderProvider implements Provider<ResourceProvider> {
      private final AppComponent appComponent;

      ResourceProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ResourceProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
      }
    }

    /**
     * Same pattern for screen-view reporting; its declared type is the ScreenViewReportingImpl
     * class, which is why initialize passes it through a raw cast.
     */
    private static final class ScreenViewReportingUtilProvider implements Provider<ScreenViewReportingImpl> {
      private final AppComponent appComponent;

      ScreenViewReportingUtilProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ScreenViewReportingImpl get() {
        return Preconditions.checkNotNullFromComponent(appComponent.screenViewReportingUtil());
      }
    }
  }
}
