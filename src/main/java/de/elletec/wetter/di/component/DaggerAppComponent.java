/*
 * Builds and holds the application's object graph. A Builder takes the one required AppModule, and
 * AppComponentImpl turns module factories and class factories into Provider fields that later
 * calls draw from. Most providers are wrapped in DoubleCheck, so their object is created on the
 * first get() and then reused for the life of the component. Use cases, LocationRepository,
 * ScreenViewReportingImpl and a few module values are built anew on each request. The constructor
 * must run initialize before initialize2, because factories created in the second step capture
 * providers assigned in the first. Accessors hand out single objects, and each inject overload
 * fills the fields of an instance created elsewhere through its members injector.
 */
package de.elletec.wetter.di.component;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.cyletra.vp2gen.util.DeviceDetection;
import de.elletec.wetter.WeatherApplication;
import de.elletec.wetter.WeatherApplication_MembersInjector;
import de.elletec.wetter.data.helper.DeviceStateHelperImpl;
import de.elletec.wetter.data.helper.DeviceStateHelperImpl_Factory;
import de.elletec.wetter.data.local.datasource.AdvertisingIdDataSource;
import de.elletec.wetter.data.local.datasource.AdvertisingIdDataSource_Factory;
import de.elletec.wetter.data.local.datasource.BillingDataSource;
import de.elletec.wetter.data.local.datasource.BillingDataSource_Factory;
import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource;
import de.elletec.wetter.data.local.datasource.PermissionsDataSourceImp;
import de.elletec.wetter.data.local.datasource.PermissionsDataSourceImp_Factory;
import de.elletec.wetter.data.local.datasource.PreferencesDataSourceImpl;
import de.elletec.wetter.data.local.datasource.PreferencesDataSourceImpl_Factory;
import de.elletec.wetter.data.local.room.AppDatabase;
import de.elletec.wetter.data.local.room.MigratePreferencesToRoomHelper;
import de.elletec.wetter.data.local.room.datasource.LocationRoomDataSource;
import de.elletec.wetter.data.local.room.datasource.LocationRoomDataSource_Factory;
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource;
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource_Factory;
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource;
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource_Factory;
import de.elletec.wetter.data.local.room.datasource.WeatherRoomDataSource;
import de.elletec.wetter.data.local.room.datasource.WeatherRoomDataSource_Factory;
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource;
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource_Factory;
import de.elletec.wetter.data.remote.datasource.NewsRemoteDataSource;
import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource;
import de.elletec.wetter.data.remote.datasource.ProfileRemoteDataSource;
import de.elletec.wetter.data.remote.datasource.PushRemoteDataSource;
import de.elletec.wetter.data.remote.datasource.TrackingDataSource;
import de.elletec.wetter.data.remote.datasource.WeatherRemoteDataSource;
import de.elletec.wetter.data.remote.datasource.WidgetsRemoteDataSource;
import de.elletec.wetter.data.repository.BillingRepository;
import de.elletec.wetter.data.repository.BillingRepository_Factory;
import de.elletec.wetter.data.repository.LocationRepository;
import de.elletec.wetter.data.repository.LocationRepository_Factory;
import de.elletec.wetter.data.repository.NewsRepository;
import de.elletec.wetter.data.repository.NewsRepository_Factory;
import de.elletec.wetter.data.repository.ProfileRepository;
import de.elletec.wetter.data.repository.ProfileRepository_Factory;
import de.elletec.wetter.data.repository.PushRepository;
import de.elletec.wetter.data.repository.PushRepository_Factory;
import de.elletec.wetter.data.repository.TrackingRepository;
import de.elletec.wetter.data.repository.TrackingRepository_Factory;
import de.elletec.wetter.data.repository.WeatherRepository;
import de.elletec.wetter.data.repository.WeatherRepository_Factory;
import de.elletec.wetter.data.repository.WidgetsRepository;
import de.elletec.wetter.data.repository.WidgetsRepository_Factory;
import de.elletec.wetter.di.module.AppModule;
import de.elletec.wetter.di.module.AppModule_ApplicationCoroutineScopeFactory;
import de.elletec.wetter.di.module.AppModule_LegacyPreferencesHelperFactory;
import de.elletec.wetter.di.module.AppModule_NewsRemoteDataSourceFactory;
import de.elletec.wetter.di.module.AppModule_PlacesRemoteDataSourceFactory;
import de.elletec.wetter.di.module.AppModule_ProfileRemoteDataSourceFactory;
import de.elletec.wetter.di.module.AppModule_ProvideAppWidgetManagerFactory;
import de.elletec.wetter.di.module.AppModule_ProvideContextFactory;
import de.elletec.wetter.di.module.AppModule_ProvideDatabaseFactory;
import de.elletec.wetter.di.module.AppModule_ProvideDeviceDetectionFactory;
import de.elletec.wetter.di.module.AppModule_ProvideFeatureFlagUtilsFactory;
import de.elletec.wetter.di.module.AppModule_ProvideNetIdFactory;
import de.elletec.wetter.di.module.AppModule_ProvideRetrofitFactory;
import de.elletec.wetter.di.module.AppModule_ProvidesAppPreferencesFactory;
import de.elletec.wetter.di.module.AppModule_ProvidesCurrentLocationDataSourceFactory;
import de.elletec.wetter.di.module.AppModule_ProvidesFirebaseAnalyticsFactory;
import de.elletec.wetter.di.module.AppModule_ProvidesFirebaseFactory;
import de.elletec.wetter.di.module.AppModule_ProvidesWeatherApplicationFactory;
import de.elletec.wetter.di.module.AppModule_PushRemoteDataSourceFactory;
import de.elletec.wetter.di.module.AppModule_ResourceProviderFactory;
import de.elletec.wetter.di.module.AppModule_TrackingDataSourceFactory;
import de.elletec.wetter.di.module.AppModule_WeatherRemoteDataSourceFactory;
import de.elletec.wetter.di.module.AppModule_WidgetsRemoteDataSourceFactory;
import de.elletec.wetter.di.module.DispatcherModule_ProvidesDefaultDispatcherFactory;
import de.elletec.wetter.di.module.DispatcherModule_ProvidesIoDispatcherFactory;
import de.elletec.wetter.domain.model.weather.DayBoxCollectionMapper;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase_Factory;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationFlowUseCase;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationFlowUseCase_Factory;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.locations.RefreshCurrentLocationUseCase;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase;
import de.elletec.wetter.domain.usecase.pushes.SubscribePushUseCase;
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase;
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase_Factory;
import de.elletec.wetter.domain.usecase.tracking.ReportAnonymousScreenViewUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase;
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetSunProfileUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetTrendForecastUseCase;
import de.elletec.wetter.presentation.ads.AdFreeUtilsImpl;
import de.elletec.wetter.presentation.ads.AdFreeUtilsImpl_Factory;
import de.elletec.wetter.presentation.ads.AdHelperImpl;
import de.elletec.wetter.presentation.ads.AdHelperImpl_Factory;
import de.elletec.wetter.presentation.netId.NetId;
import de.elletec.wetter.presentation.news.article.util.WeatherMovementMethod;
import de.elletec.wetter.presentation.news.article.util.WeatherMovementMethod_MembersInjector;
import de.elletec.wetter.presentation.news.article.util.WeatherWebClient;
import de.elletec.wetter.presentation.news.article.util.WeatherWebClient_MembersInjector;
import de.elletec.wetter.presentation.profile.mapper.ProfileMapper;
import de.elletec.wetter.presentation.profile.view.ProfileMap;
import de.elletec.wetter.presentation.profile.view.ProfileMap_MembersInjector;
import de.elletec.wetter.presentation.profile.view.ProfileView;
import de.elletec.wetter.presentation.profile.view.ProfileView_MembersInjector;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtilsImpl;
import de.elletec.wetter.presentation.sourcePoint.SourcePointHelper;
import de.elletec.wetter.presentation.sourcePoint.SourcePointHelper_MembersInjector;
import de.elletec.wetter.presentation.tracking.AnalyticsDebugViewHelper;
import de.elletec.wetter.presentation.tracking.AnalyticsDebugViewHelper_Factory;
import de.elletec.wetter.presentation.tracking.AnalyticsReportingImpl;
import de.elletec.wetter.presentation.tracking.AnalyticsReportingImpl_Factory;
import de.elletec.wetter.presentation.tracking.NielsenReportingManager;
import de.elletec.wetter.presentation.tracking.NielsenReportingManager_Factory;
import de.elletec.wetter.presentation.tracking.ScreenViewReportingImpl;
import de.elletec.wetter.presentation.tracking.UserPropertiesReportingImpl;
import de.elletec.wetter.presentation.tracking.UserPropertiesReportingImpl_Factory;
import de.elletec.wetter.presentation.util.ResourceProvider;
import de.elletec.wetter.presentation.widget.glance.composables.OpenSystemSettingsActionCallback;
import de.elletec.wetter.presentation.widget.glance.composables.OpenSystemSettingsActionCallback_MembersInjector;
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget;
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver;
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver_MembersInjector;
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget_MembersInjector;
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget;
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver;
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver_MembersInjector;
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget_MembersInjector;
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget;
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver;
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver_MembersInjector;
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget_MembersInjector;
import de.elletec.wetter.presentation.widget.remoteviews.AbstractWidget_MembersInjector;
import de.elletec.wetter.presentation.widget.remoteviews.rainradar.RainRadarWidget;
import de.elletec.wetter.presentation.widget.remoteviews.sunhour.AbstractWeatherWidget;
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidget;
import de.elletec.wetter.service.BackgroundLocationWorker;
import de.elletec.wetter.service.BackgroundLocationWorker_MembersInjector;
import de.elletec.wetter.service.MessagingWorker;
import de.elletec.wetter.service.MessagingWorker_MembersInjector;
import de.elletec.wetter.service.WearSyncWorker;
import de.elletec.wetter.service.WearSyncWorker_MembersInjector;
import de.elletec.wetter.service.WeatherDismissReceiver;
import de.elletec.wetter.service.WeatherDismissReceiver_MembersInjector;
import de.elletec.wetter.service.widget.LocationJobService;
import de.elletec.wetter.service.widget.LocationJobService_MembersInjector;
import de.elletec.wetter.service.widget.RadarDataUpdater;
import de.elletec.wetter.service.widget.RadarDataUpdater_MembersInjector;
import de.elletec.wetter.service.widget.UpdateWidgetDataService;
import de.elletec.wetter.service.widget.UpdateWidgetDataService_MembersInjector;
import de.elletec.wetter.service.widget.VacationWidgetUpdater;
import de.elletec.wetter.service.widget.VacationWidgetUpdater_MembersInjector;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * The static builder() is the only way in. The private constructor keeps this holder class from
 * being instantiated.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a new Builder on each call. Building twice gives two separate components whose
   * DoubleCheck-cached objects are not shared between them.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the graph needs. appModule stays null until the setter is called, and
   * build() refuses to proceed in that state.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException at once, so a null module fails at this call
     * rather than during later wiring. Calling the setter twice keeps the last module passed. It
     * returns this so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appModule was never set.
     * Constructing AppComponentImpl only wires providers: no dependency object is created until
     * something calls get() on one of them.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Implements the AppComponent interface. initialize or initialize2 assigns each Provider field
   * once, and no other shown code reassigns it, so any method can read the fields after
   * construction. Fields holding DoubleCheck wrappers act as the component's single shared
   * instances.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept so that appWidgetManager() and preferences() can call the module's static factory
     * methods directly on every request, without going through a provider.
     */
    private final AppModule appModule;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Declared first but assigned late in initialize2. Only the order of assignment matters for
     * wiring, not the order of declaration.
     */
    private Provider<Application> providesWeatherApplicationProvider;

    private Provider<SharedPreferences> providesAppPreferencesProvider;

    /**
     * The most widely shared dependency here. It goes into the push, location, feature-flag, ad,
     * NetId and user-property wiring and is injected directly into several targets. Because it is
     * cached, all of them see the same instance.
     */
    private Provider<PreferencesDataSourceImpl> preferencesDataSourceImplProvider;

    /**
     * One scope shared by billing, analytics reporting, user-property reporting, screen-view
     * reporting and SourcePointHelper, because it is DoubleCheck-cached. It is built with the
     * default dispatcher, not the IO one.
     */
    private Provider<CoroutineScope> applicationCoroutineScopeProvider;

    private Provider<FirebaseAnalytics> providesFirebaseAnalyticsProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() calls the module's context method again. Consumers
     * that are cached themselves read it only when their own factory first runs.
     */
    private Provider<Context> provideContextProvider;

    private Provider<DeviceStateHelperImpl> deviceStateHelperImplProvider;

    private Provider<FirebaseMessaging> providesFirebaseProvider;

    /**
     * An unscoped factory that feeds only AdFreeUtilsImpl. The public unsubscribePushesUseCase()
     * accessor does not use it and builds a separate instance.
     */
    private Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider;

    private Provider<AdFreeUtilsImpl> adFreeUtilsImplProvider;

    private Provider<PermissionsDataSourceImp> permissionsDataSourceImpProvider;

    /**
     * Feeds the database factory together with the raw SharedPreferences provider. It is drawn
     * from when the database is first requested.
     */
    private Provider<MigratePreferencesToRoomHelper> legacyPreferencesHelperProvider;

    /**
     * One AppDatabase shared by the profile, location, source-point, widget and weather Room data
     * sources.
     */
    private Provider<AppDatabase> provideDatabaseProvider;

    private Provider<ProfileRoomDataSource> profileRoomDataSourceProvider;

    private Provider<FeatureFlagUtilsImpl> provideFeatureFlagUtilsProvider;

    /**
     * One Retrofit instance, built from device state, feature flags and context, shared by every
     * remote data source that a module method creates in this class.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider;

    private Provider<LocationRoomDataSource> locationRoomDataSourceProvider;

    private Provider<CurrentLocationDataSource> providesCurrentLocationDataSourceProvider;

    /**
     * Unscoped and consumed only by the two location-flow use case factories. It does not cache,
     * so each get() goes back to the factory.
     */
    private Provider<LocationRepository> locationRepositoryProvider;

    private Provider<GetLeadingLocationFlowUseCase> getLeadingLocationFlowUseCaseProvider;

    private Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider;

    private Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider;

    private Provider<UserPropertiesReportingImpl> userPropertiesReportingImplProvider;

    private Provider<NewsRemoteDataSource> newsRemoteDataSourceProvider;

    private Provider<NewsRepository> newsRepositoryProvider;

    private Provider<PushRemoteDataSource> pushRemoteDataSourceProvider;

    /**
     * Named without the Provider suffix. resourceProvider.get() yields the cached
     * ResourceProvider, and resourceProvider() is the public accessor that returns it.
     */
    private Provider<ResourceProvider> resourceProvider;

    private Provider<NielsenReportingManager> nielsenReportingManagerProvider;

    private Provider<TrackingDataSource> trackingDataSourceProvider;

    private Provider<TrackingRepository> trackingRepositoryProvider;

    private Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider;

    private Provider<AnalyticsReportingImpl> analyticsReportingImplProvider;

    private Provider<BillingDataSource> billingDataSourceProvider;

    private Provider<BillingRepository> billingRepositoryProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<DeviceDetection> provideDeviceDetectionProvider;

    private Provider<WeatherRoomDataSource> weatherRoomDataSourceProvider;

    private Provider<WeatherRemoteDataSource> weatherRemoteDataSourceProvider;

    private Provider<WeatherRepository> weatherRepositoryProvider;

    private Provider<ProfileRemoteDataSource> profileRemoteDataSourceProvider;

    private Provider<AdvertisingIdDataSource> advertisingIdDataSourceProvider;

    private Provider<AdHelperImpl> adHelperImplProvider;

    private Provider<PushRepository> pushRepositoryProvider;

    /**
     * Depends on analytics and user-property reporting from initialize, so it can only be assigned
     * once those fields hold their providers.
     */
    private Provider<NetId> provideNetIdProvider;

    private Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider;

    private Provider<WidgetsRemoteDataSource> widgetsRemoteDataSourceProvider;

    private Provider<WidgetsRepository> widgetsRepositoryProvider;

    /**
     * appModule is stored first because the accessors that bypass providers read this field.
     * initialize must come before initialize2. The second step passes the database, Retrofit,
     * coroutine scope, context, preferences and reporting providers, all assigned in the first
     * step, into new factories. A factory created from a field that is still null would hold null
     * in place of the provider.
     */
    private AppComponentImpl(AppModule appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);
      initialize2(appModuleParam);

    }

    /**
     * Builds a new use case on each call, over a new LocationRepository from locationRepository().
     * The repository's data sources are cached, so two calls give two use case objects and two
     * repositories that share the same places, Room and current-location sources.
     */
    private GetSavedLocationUseCase getSavedLocationUseCase() {
      return new GetSavedLocationUseCase(locationRepository());
    }

    /**
     * A new use case on each call around the cached WidgetsRepository, so every caller reads
     * through the one repository.
     */
    private GetRainCastUseCase getRainCastUseCase() {
      return new GetRainCastUseCase(widgetsRepositoryProvider.get());
    }

    /**
     * Also creates a new DayBoxCollectionMapper each time. Nothing caches the mapper, so each
     * injected widget or receiver holds its own.
     */
    private GetExtendedDayBoxUseCase getExtendedDayBoxUseCase() {
      return new GetExtendedDayBoxUseCase(weatherRepositoryProvider.get(), new DayBoxCollectionMapper());
    }

    /**
     * Both condition use cases wrap the same cached WeatherRepository. Only the use case object
     * itself is new on each call.
     */
    private GetCurrentConditionUseCase getCurrentConditionUseCase() {
      return new GetCurrentConditionUseCase(weatherRepositoryProvider.get());
    }

    /**
     * Built the same way as the current-condition use case and injected into the same widgets and
     * receivers, so both reads go through one repository.
     */
    private GetYesterdayConditionUseCase getYesterdayConditionUseCase() {
      return new GetYesterdayConditionUseCase(weatherRepositoryProvider.get());
    }

    /**
     * Wraps the cached NewsRepository. Only the forecast widget and its receiver are given this
     * use case.
     */
    private GetMostRecentArticleUseCase getMostRecentArticleUseCase() {
      return new GetMostRecentArticleUseCase(newsRepositoryProvider.get());
    }

    /**
     * Built like getSavedLocationUseCase, again over a new LocationRepository. The messaging and
     * wear sync workers use it.
     */
    private GetLeadingLocationUseCase getLeadingLocationUseCase() {
      return new GetLeadingLocationUseCase(locationRepository());
    }

    /**
     * Builds a whole chain on each call. refreshSubscribedPushesUseCase() in turn calls
     * subscribePushUseCase() and unsubscribePushesUseCase(), and locationRepository() adds a
     * repository. One call therefore constructs five new objects: this use case, the push refresh,
     * subscribe and unsubscribe use cases, and a LocationRepository. The current-location source
     * and preferences are the shared cached ones.
     */
    private RefreshCurrentLocationUseCase refreshCurrentLocationUseCase() {
      return new RefreshCurrentLocationUseCase(providesCurrentLocationDataSourceProvider.get(), preferencesDataSourceImplProvider.get(), refreshSubscribedPushesUseCase(), locationRepository());
    }

    /**
     * The IO dispatcher comes straight from the module's static method rather than through a
     * provider, because the use case is built on the spot.
     */
    private RefreshSubscribedPushesUseCase refreshSubscribedPushesUseCase() {
      return new RefreshSubscribedPushesUseCase(preferencesDataSourceImplProvider.get(), pushRepositoryProvider.get(), subscribePushUseCase(), unsubscribePushesUseCase(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Shares the cached WidgetsRepository with the rain-cast and trend-forecast use cases. Only
     * the wrapper is new on each call.
     */
    private GetSunProfileUseCase getSunProfileUseCase() {
      return new GetSunProfileUseCase(widgetsRepositoryProvider.get());
    }

    /**
     * Same pattern as the sun-profile use case. VacationWidgetUpdater is its only consumer in this
     * class.
     */
    private GetTrendForecastUseCase getTrendForecastUseCase() {
      return new GetTrendForecastUseCase(widgetsRepositoryProvider.get());
    }

    /**
     * Wraps the cached TrackingRepository. A new use case is built for each
     * ScreenViewReportingImpl that screenViewReportingUtil() creates.
     */
    private ReportAnonymousScreenViewUseCase reportAnonymousScreenViewUseCase() {
      return new ReportAnonymousScreenViewUseCase(trackingRepositoryProvider.get());
    }

    /**
     * A new mapper for each ProfileView injection, over the single cached ResourceProvider.
     */
    private ProfileMapper profileMapper() {
      return new ProfileMapper(resourceProvider.get());
    }

    /**
     * First wiring step. Each line reads only fields assigned on earlier lines, so moving a line
     * above the provider it consumes would hand that factory a null provider. DoubleCheck.provider
     * wraps a factory so that get() creates the object once, under a lock, and returns that same
     * object afterwards. Lines without it leave the factory unscoped.
     */
    private void initialize(final AppModule appModuleParam) {
      // Unscoped, so every get() goes back to the module's preferences method. The cached
      // PreferencesDataSourceImpl on the next line asks for it only when it is first created.
      this.providesAppPreferencesProvider = AppModule_ProvidesAppPreferencesFactory.create(appModuleParam);
      this.preferencesDataSourceImplProvider = DoubleCheck.provider(PreferencesDataSourceImpl_Factory.create(providesAppPreferencesProvider));
      // The coroutine scope gets a provider of the default dispatcher, whereas the data sources
      // below get the IO dispatcher.
      this.applicationCoroutineScopeProvider = DoubleCheck.provider(AppModule_ApplicationCoroutineScopeFactory.create(appModuleParam, DispatcherModule_ProvidesDefaultDispatcherFactory.create()));
      this.providesFirebaseAnalyticsProvider = DoubleCheck.provider(AppModule_ProvidesFirebaseAnalyticsFactory.create(appModuleParam));
      this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
      this.deviceStateHelperImplProvider = DoubleCheck.provider(DeviceStateHelperImpl_Factory.create(provideContextProvider));
      this.providesFirebaseProvider = DoubleCheck.provider(AppModule_ProvidesFirebaseFactory.create(appModuleParam));
      // The raw (Provider) cast drops the generic type argument, so the compiler accepts this
      // provider whatever type argument the factory's parameter declares. The same cast recurs
      // below for the same purpose.
      this.unsubscribePushesUseCaseProvider = UnsubscribePushesUseCase_Factory.create((Provider) preferencesDataSourceImplProvider, providesFirebaseProvider);
      // AdFreeUtilsImpl is cached, so its wrapped factory runs once and draws from the unscoped
      // unsubscribe provider only at that moment.
      this.adFreeUtilsImplProvider = DoubleCheck.provider(AdFreeUtilsImpl_Factory.create((Provider) preferencesDataSourceImplProvider, unsubscribePushesUseCaseProvider));
      this.permissionsDataSourceImpProvider = DoubleCheck.provider(PermissionsDataSourceImp_Factory.create(provideContextProvider));
      this.legacyPreferencesHelperProvider = DoubleCheck.provider(AppModule_LegacyPreferencesHelperFactory.create(appModuleParam, providesAppPreferencesProvider));
      // Database creation depends on legacyPreferencesHelperProvider, which in turn needs the raw
      // SharedPreferences. That is why both are assigned on the lines above.
      this.provideDatabaseProvider = DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(appModuleParam, provideContextProvider, legacyPreferencesHelperProvider));
      // Each Room data source here gets a provider of the IO dispatcher and the shared database.
      // This one must exist before userPropertiesReportingImplProvider, which consumes it.
      this.profileRoomDataSourceProvider = DoubleCheck.provider(ProfileRoomDataSource_Factory.create(DispatcherModule_ProvidesIoDispatcherFactory.create(), provideDatabaseProvider));
      this.provideFeatureFlagUtilsProvider = DoubleCheck.provider(AppModule_ProvideFeatureFlagUtilsFactory.create(appModuleParam, providesAppPreferencesProvider, (Provider) preferencesDataSourceImplProvider));
      // Retrofit depends on deviceStateHelperImplProvider and provideFeatureFlagUtilsProvider, so
      // both are assigned on earlier lines. The feature-flag provider in turn reads both
      // preference providers.
      this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModuleParam, (Provider) deviceStateHelperImplProvider, (Provider) provideFeatureFlagUtilsProvider, provideContextProvider));
      this.placesRemoteDataSourceProvider = DoubleCheck.provider(AppModule_PlacesRemoteDataSourceFactory.create(appModuleParam, provideRetrofitProvider));
      this.locationRoomDataSourceProvider = DoubleCheck.provider(LocationRoomDataSource_Factory.create(DispatcherModule_ProvidesIoDispatcherFactory.create(), provideDatabaseProvider));
      this.providesCurrentLocationDataSourceProvider = DoubleCheck.provider(AppModule_ProvidesCurrentLocationDataSourceFactory.create(appModuleParam, (Provider) permissionsDataSourceImpProvider));
      // Unlike most entries, the repository is not wrapped in DoubleCheck. The two location-flow
      // use cases on the next lines stay unscoped as well, so each get() on any of them calls its
      // factory again.
      this.locationRepositoryProvider = LocationRepository_Factory.create(placesRemoteDataSourceProvider, locationRoomDataSourceProvider, providesCurrentLocationDataSourceProvider, (Provider) preferencesDataSourceImplProvider, DispatcherModule_ProvidesIoDispatcherFactory.create());
      this.getLeadingLocationFlowUseCaseProvider = GetLeadingLocationFlowUseCase_Factory.create(locationRepositoryProvider);
      this.getAllLocationsFlowUseCaseProvider = GetAllLocationsFlowUseCase_Factory.create(locationRepositoryProvider);
      this.analyticsDebugViewHelperProvider = DoubleCheck.provider(AnalyticsDebugViewHelper_Factory.create());
      // The user-property reporter takes the widest set of inputs here, including both
      // location-flow use cases. Because it is cached, its factory runs once and draws from the
      // unscoped location providers only then.
      this.userPropertiesReportingImplProvider = DoubleCheck.provider(UserPropertiesReportingImpl_Factory.create(applicationCoroutineScopeProvider, (Provider) preferencesDataSourceImplProvider, providesFirebaseAnalyticsProvider, (Provider) deviceStateHelperImplProvider, (Provider) adFreeUtilsImplProvider, (Provider) permissionsDataSourceImpProvider, profileRoomDataSourceProvider, getLeadingLocationFlowUseCaseProvider, getAllLocationsFlowUseCaseProvider, analyticsDebugViewHelperProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      this.sourcePointRoomDataSourceProvider = DoubleCheck.provider(SourcePointRoomDataSource_Factory.create(DispatcherModule_ProvidesIoDispatcherFactory.create(), provideDatabaseProvider));
      // Analytics reporting is assigned last in this step, and initialize2 passes it to NetId and
      // AdHelperImpl, which is one reason that step must follow.
      this.analyticsReportingImplProvider = DoubleCheck.provider(AnalyticsReportingImpl_Factory.create(applicationCoroutineScopeProvider, providesFirebaseAnalyticsProvider, getAllLocationsFlowUseCaseProvider, analyticsDebugViewHelperProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
    }

    /**
     * Second wiring step. It reuses the database, Retrofit, context, coroutine scope, preferences
     * and reporting providers assigned in initialize, so it must run after initialize.
     */
    private void initialize2(final AppModule appModuleParam) {
      this.widgetRoomDataSourceProvider = DoubleCheck.provider(WidgetRoomDataSource_Factory.create(DispatcherModule_ProvidesIoDispatcherFactory.create(), provideDatabaseProvider));
      this.widgetsRemoteDataSourceProvider = DoubleCheck.provider(AppModule_WidgetsRemoteDataSourceFactory.create(appModuleParam, provideRetrofitProvider));
      // Each repository line comes after its data source line, because the repository factory
      // captures that provider when it is created.
      this.widgetsRepositoryProvider = DoubleCheck.provider(WidgetsRepository_Factory.create(widgetsRemoteDataSourceProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      this.weatherRemoteDataSourceProvider = DoubleCheck.provider(AppModule_WeatherRemoteDataSourceFactory.create(appModuleParam, provideRetrofitProvider));
      this.weatherRoomDataSourceProvider = DoubleCheck.provider(WeatherRoomDataSource_Factory.create(provideDatabaseProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      // Combines the remote and Room sources assigned on the two lines above. This is the single
      // repository shared by the condition and day-box use cases and by WearSyncWorker.
      this.weatherRepositoryProvider = DoubleCheck.provider(WeatherRepository_Factory.create(weatherRemoteDataSourceProvider, weatherRoomDataSourceProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      this.newsRemoteDataSourceProvider = DoubleCheck.provider(AppModule_NewsRemoteDataSourceFactory.create(appModuleParam, provideRetrofitProvider));
      this.newsRepositoryProvider = DoubleCheck.provider(NewsRepository_Factory.create(newsRemoteDataSourceProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      this.pushRemoteDataSourceProvider = DoubleCheck.provider(AppModule_PushRemoteDataSourceFactory.create(appModuleParam, provideRetrofitProvider));
      this.pushRepositoryProvider = DoubleCheck.provider(PushRepository_Factory.create(pushRemoteDataSourceProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      // NetId needs context and preferences plus analytics and user-property reporting, all of
      // which initialize sets up. SourcePointHelper is its only injection target here.
      this.provideNetIdProvider = DoubleCheck.provider(AppModule_ProvideNetIdFactory.create(appModuleParam, provideContextProvider, (Provider) preferencesDataSourceImplProvider, (Provider) analyticsReportingImplProvider, (Provider) userPropertiesReportingImplProvider));
      this.resourceProvider = DoubleCheck.provider(AppModule_ResourceProviderFactory.create(appModuleParam));
      // Cached, so repeated app() calls return the one Application the module provided. app() is
      // its only reader in this class.
      this.providesWeatherApplicationProvider = DoubleCheck.provider(AppModule_ProvidesWeatherApplicationFactory.create(appModuleParam));
      // NielsenReportingManager_Factory.create() takes no providers, so this entry has no ordering
      // constraint within the step.
      this.nielsenReportingManagerProvider = DoubleCheck.provider(NielsenReportingManager_Factory.create());
      this.trackingDataSourceProvider = DoubleCheck.provider(AppModule_TrackingDataSourceFactory.create(appModuleParam, provideRetrofitProvider));
      this.trackingRepositoryProvider = DoubleCheck.provider(TrackingRepository_Factory.create(trackingDataSourceProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      // Billing shares the application coroutine scope cached in initialize, and the billing
      // repository on the next line wraps this cached source.
      this.billingDataSourceProvider = DoubleCheck.provider(BillingDataSource_Factory.create(provideContextProvider, applicationCoroutineScopeProvider));
      this.billingRepositoryProvider = DoubleCheck.provider(BillingRepository_Factory.create(billingDataSourceProvider));
      this.profileRemoteDataSourceProvider = DoubleCheck.provider(AppModule_ProfileRemoteDataSourceFactory.create(appModuleParam, provideRetrofitProvider));
      this.profileRepositoryProvider = DoubleCheck.provider(ProfileRepository_Factory.create(profileRemoteDataSourceProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      this.provideDeviceDetectionProvider = DoubleCheck.provider(AppModule_ProvideDeviceDetectionFactory.create(appModuleParam, provideContextProvider));
      this.advertisingIdDataSourceProvider = DoubleCheck.provider(AdvertisingIdDataSource_Factory.create(provideContextProvider, DispatcherModule_ProvidesIoDispatcherFactory.create()));
      // AdHelperImpl takes both the raw SharedPreferences provider and the
      // PreferencesDataSourceImpl built over it, along with the cached analytics reporter.
      this.adHelperImplProvider = DoubleCheck.provider(AdHelperImpl_Factory.create(provideContextProvider, (Provider) analyticsReportingImplProvider, providesAppPreferencesProvider, (Provider) preferencesDataSourceImplProvider));
    }

    /**
     * Each inject overload forwards to a private method that sets fields on an instance created
     * outside this component. It never constructs the instance, and the private method returns the
     * same object it was given.
     */
    @Override
    public void inject(final WeatherApplication weatherApplication) {
      injectWeatherApplication(weatherApplication);
    }

    /**
     * The three remote-views widget overloads all end in the same AbstractWidget injector calls.
     * Only the parameter type differs.
     */
    @Override
    public void inject(final AbstractWeatherWidget abstractWeatherWidget) {
      injectAbstractWeatherWidget(abstractWeatherWidget);
    }

    @Override
    public void inject(final RainRadarWidget rainRadarWidget) {
      injectRainRadarWidget(rainRadarWidget);
    }

    @Override
    public void inject(final VacationWidget vacationWidgetCountdown) {
      injectVacationWidget(vacationWidgetCountdown);
    }

    /**
     * The Glance widget overloads and the receiver overloads below each have their own injector
     * class, unlike the remote-views widgets, which share one.
     */
    @Override
    public void inject(final GlanceRainForecastWidget widget) {
      injectGlanceRainForecastWidget(widget);
    }

    @Override
    public void inject(final GlanceCurrentWeatherWidget widget) {
      injectGlanceCurrentWeatherWidget(widget);
    }

    @Override
    public void inject(final GlanceForecastWidget widget) {
      injectGlanceForecastWidget(widget);
    }

    @Override
    public void inject(final GlanceCurrentWeatherWidgetReceiver receiver) {
      injectGlanceCurrentWeatherWidgetReceiver(receiver);
    }

    @Override
    public void inject(final GlanceForecastWidgetReceiver receiver) {
      injectGlanceForecastWidgetReceiver(receiver);
    }

    @Override
    public void inject(final GlanceRainForecastWidgetReceiver receiver) {
      injectGlanceRainForecastWidgetReceiver(receiver);
    }

    @Override
    public void inject(final OpenSystemSettingsActionCallback openSystemSettingsActionCallback) {
      injectOpenSystemSettingsActionCallback(openSystemSettingsActionCallback);
    }

    /**
     * For workers and receivers, each call draws new use cases. Injecting the same worker twice
     * therefore sets its use case fields to new objects, while cached dependencies stay identical.
     */
    @Override
    public void inject(final MessagingWorker messagingWorker) {
      injectMessagingWorker(messagingWorker);
    }

    @Override
    public void inject(final BackgroundLocationWorker backgroundLocationWorker) {
      injectBackgroundLocationWorker(backgroundLocationWorker);
    }

    @Override
    public void inject(final WearSyncWorker wearSyncWorker) {
      injectWearSyncWorker(wearSyncWorker);
    }

    @Override
    public void inject(final WeatherDismissReceiver weatherDismissReceiver) {
      injectWeatherDismissReceiver(weatherDismissReceiver);
    }

    @Override
    public void inject(final UpdateWidgetDataService updateWidgetDataService) {
      injectUpdateWidgetDataService(updateWidgetDataService);
    }

    @Override
    public void inject(final VacationWidgetUpdater vacationWidgetUpdater) {
      injectVacationWidgetUpdater(vacationWidgetUpdater);
    }

    @Override
    public void inject(final RadarDataUpdater radarDataUpdater) {
      injectRadarDataUpdater(radarDataUpdater);
    }

    @Override
    public void inject(final LocationJobService locationJobService) {
      injectLocationJobService(locationJobService);
    }

    /**
     * SourcePointHelper gets the most dependencies of any target here, including NetId, which the
     * other overloads do not use.
     */
    @Override
    public void inject(final SourcePointHelper sourcePointHelper) {
      injectSourcePointHelper(sourcePointHelper);
    }

    @Override
    public void inject(final ProfileMap profileMap) {
      injectProfileMap(profileMap);
    }

    @Override
    public void inject(final ProfileView profileView) {
      injectProfileView(profileView);
    }

    @Override
    public void inject(final WeatherMovementMethod weatherMovementMethod) {
      injectWeatherMovementMethod(weatherMovementMethod);
    }

    @Override
    public void inject(final WeatherWebClient weatherWebClient) {
      injectWeatherWebClient(weatherWebClient);
    }

    /**
     * Cached after the first call, so repeated calls return the same Application.
     */
    @Override
    public Application app() {
      return providesWeatherApplicationProvider.get();
    }

    /**
     * The same cached instance that every injection target and factory here receives.
     */
    @Override
    public PreferencesDataSourceImpl preferencesHelper() {
      return preferencesDataSourceImplProvider.get();
    }

    @Override
    public CurrentLocationDataSource weatherLocationManager() {
      return providesCurrentLocationDataSourceProvider.get();
    }

    @Override
    public AnalyticsReportingImpl analyticsReport() {
      return analyticsReportingImplProvider.get();
    }

    /**
     * Not cached. Each call builds a new ScreenViewReportingImpl with a new
     * ReportAnonymousScreenViewUseCase, while its Firebase, Nielsen, debug-view and scope inputs
     * are the shared cached objects. WeatherApplication and SourcePointHelper therefore hold
     * different reporter objects.
     */
    @Override
    public ScreenViewReportingImpl screenViewReportingUtil() {
      return new ScreenViewReportingImpl(providesFirebaseAnalyticsProvider.get(), nielsenReportingManagerProvider.get(), analyticsDebugViewHelperProvider.get(), reportAnonymousScreenViewUseCase(), applicationCoroutineScopeProvider.get());
    }

    @Override
    public UserPropertiesReportingImpl userPropertiesReportingUtil() {
      return userPropertiesReportingImplProvider.get();
    }

    @Override
    public ResourceProvider resourceProvider() {
      return resourceProvider.get();
    }

    /**
     * Returns the cached instance whose factory used the unscoped unsubscribe provider, not the
     * object that unsubscribePushesUseCase() returns.
     */
    @Override
    public AdFreeUtilsImpl appAdFreeUtils() {
      return adFreeUtilsImplProvider.get();
    }

    @Override
    public BillingRepository billingRepository() {
      return billingRepositoryProvider.get();
    }

    @Override
    public AnalyticsDebugViewHelper analyticsDebugViewHelper() {
      return analyticsDebugViewHelperProvider.get();
    }

    @Override
    public NewsRepository newsRepository() {
      return newsRepositoryProvider.get();
    }

    @Override
    public ProfileRepository profileRepository() {
      return profileRepositoryProvider.get();
    }

    @Override
    public PushRepository pushRepository() {
      return pushRepositoryProvider.get();
    }

    @Override
    public TrackingRepository trackingRepository() {
      return trackingRepositoryProvider.get();
    }

    @Override
    public WidgetsRepository widgetsRepository() {
      return widgetsRepositoryProvider.get();
    }

    /**
     * Builds a new repository on every call rather than using locationRepositoryProvider. Each
     * argument is a cached data source except the IO dispatcher, which comes straight from the
     * module. Two calls therefore return different repository objects over the same storage and
     * remote sources.
     */
    @Override
    public LocationRepository locationRepository() {
      return new LocationRepository(placesRemoteDataSourceProvider.get(), locationRoomDataSourceProvider.get(), providesCurrentLocationDataSourceProvider.get(), preferencesDataSourceImplProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    @Override
    public WeatherRepository weatherRepository() {
      return weatherRepositoryProvider.get();
    }

    /**
     * New on every call. refreshSubscribedPushesUseCase() calls this, so each refresh chain gets
     * its own subscribe use case over the shared push repository and messaging instance.
     */
    @Override
    public SubscribePushUseCase subscribePushUseCase() {
      return new SubscribePushUseCase(pushRepositoryProvider.get(), preferencesDataSourceImplProvider.get(), providesFirebaseProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Built directly rather than through unsubscribePushesUseCaseProvider, so it is a different
     * object from the one AdFreeUtilsImpl received.
     */
    @Override
    public UnsubscribePushesUseCase unsubscribePushesUseCase() {
      return new UnsubscribePushesUseCase(preferencesDataSourceImplProvider.get(), providesFirebaseProvider.get());
    }

    @Override
    public DeviceDetection deviceDetection() {
      return provideDeviceDetectionProvider.get();
    }

    @Override
    public AdvertisingIdDataSource advertisingIdDataSource() {
      return advertisingIdDataSourceProvider.get();
    }

    @Override
    public PermissionsDataSourceImp permissionsHelper() {
      return permissionsDataSourceImpProvider.get();
    }

    @Override
    public DeviceStateHelperImpl deviceStateHelper() {
      return deviceStateHelperImplProvider.get();
    }

    /**
     * Bypasses providers entirely: it calls the module's context and widget-manager methods on
     * each request, and nothing in this class caches the result.
     */
    @Override
    public AppWidgetManager appWidgetManager() {
      return AppModule_ProvideAppWidgetManagerFactory.provideAppWidgetManager(appModule, AppModule_ProvideContextFactory.provideContext(appModule));
    }

    @Override
    public FeatureFlagUtilsImpl featureFlagUtils() {
      return provideFeatureFlagUtilsProvider.get();
    }

    @Override
    public AdHelperImpl adHelper() {
      return adHelperImplProvider.get();
    }

    /**
     * A direct module call on each request, matching the unscoped providesAppPreferencesProvider
     * used in the wiring.
     */
    @Override
    public SharedPreferences preferences() {
      return AppModule_ProvidesAppPreferencesFactory.providesAppPreferences(appModule);
    }

    @Override
    public NetId netId() {
      return provideNetIdProvider.get();
    }

    @Override
    public NielsenReportingManager reportingManager() {
      return nielsenReportingManagerProvider.get();
    }

    @Override
    public SourcePointRoomDataSource sourcePointRoomDataSource() {
      return sourcePointRoomDataSourceProvider.get();
    }

    @Override
    public LocationRoomDataSource locationRoomDataSource() {
      return locationRoomDataSourceProvider.get();
    }

    @Override
    public WidgetRoomDataSource widgetRoomDataSource() {
      return widgetRoomDataSourceProvider.get();
    }

    @Override
    public ProfileRoomDataSource profileRoomDataSource() {
      return profileRoomDataSourceProvider.get();
    }

    /**
     * The accessor name differs from its type. It returns the same cached WeatherRoomDataSource
     * that the weather repository reads.
     */
    @Override
    public WeatherRoomDataSource yesterdayConditionRoomDataSource() {
      return weatherRoomDataSourceProvider.get();
    }

    /**
     * Sets four fields. screenViewReportingUtil() runs here, so the application gets its own
     * reporter object, while preferences, user properties and source-point storage are the shared
     * cached ones.
     */
    private WeatherApplication injectWeatherApplication(WeatherApplication instance) {
      WeatherApplication_MembersInjector.injectPreferencesDataSource(instance, preferencesDataSourceImplProvider.get());
      WeatherApplication_MembersInjector.injectScreenViewReporting(instance, screenViewReportingUtil());
      WeatherApplication_MembersInjector.injectUserPropertiesReporting(instance, userPropertiesReportingImplProvider.get());
      WeatherApplication_MembersInjector.injectSourcePointRoomDataSource(instance, sourcePointRoomDataSourceProvider.get());
      return instance;
    }

    /**
     * Gives the widget the shared analytics reporter and the widget Room source. The rain radar
     * and vacation methods below make the identical two calls.
     */
    private AbstractWeatherWidget injectAbstractWeatherWidget(AbstractWeatherWidget instance) {
      AbstractWidget_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      AbstractWidget_MembersInjector.injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
      return instance;
    }

    private RainRadarWidget injectRainRadarWidget(RainRadarWidget instance) {
      AbstractWidget_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      AbstractWidget_MembersInjector.injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
      return instance;
    }

    private VacationWidget injectVacationWidget(VacationWidget instance) {
      AbstractWidget_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      AbstractWidget_MembersInjector.injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
      return instance;
    }

    /**
     * Receives two new use cases, saved location and rain cast, plus three cached helpers. The
     * saved-location use case brings its own new LocationRepository.
     */
    private GlanceRainForecastWidget injectGlanceRainForecastWidget(GlanceRainForecastWidget instance) {
      GlanceRainForecastWidget_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      GlanceRainForecastWidget_MembersInjector.injectFeatureFlagUtils(instance, provideFeatureFlagUtilsProvider.get());
      GlanceRainForecastWidget_MembersInjector.injectDeviceStateHelper(instance, deviceStateHelperImplProvider.get());
      GlanceRainForecastWidget_MembersInjector.injectPermissionsDataSource(instance, permissionsDataSourceImpProvider.get());
      GlanceRainForecastWidget_MembersInjector.injectGetRainCastUseCase(instance, getRainCastUseCase());
      return instance;
    }

    /**
     * Creates four use cases per injection: saved location, extended day box with a new mapper,
     * current condition and yesterday condition. The last three share the cached weather
     * repository.
     */
    private GlanceCurrentWeatherWidget injectGlanceCurrentWeatherWidget(GlanceCurrentWeatherWidget instance) {
      GlanceCurrentWeatherWidget_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      GlanceCurrentWeatherWidget_MembersInjector.injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCase());
      GlanceCurrentWeatherWidget_MembersInjector.injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCase());
      GlanceCurrentWeatherWidget_MembersInjector.injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCase());
      GlanceCurrentWeatherWidget_MembersInjector.injectDeviceStateHelper(instance, deviceStateHelperImplProvider.get());
      GlanceCurrentWeatherWidget_MembersInjector.injectPermissionsDataSource(instance, permissionsDataSourceImpProvider.get());
      return instance;
    }

    /**
     * Same as the current-weather widget plus the most-recent-article use case. One injection
     * creates five use cases, one LocationRepository and one DayBoxCollectionMapper.
     */
    private GlanceForecastWidget injectGlanceForecastWidget(GlanceForecastWidget instance) {
      GlanceForecastWidget_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      GlanceForecastWidget_MembersInjector.injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCase());
      GlanceForecastWidget_MembersInjector.injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCase());
      GlanceForecastWidget_MembersInjector.injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCase());
      GlanceForecastWidget_MembersInjector.injectGetMostRecentArticleUseCase(instance, getMostRecentArticleUseCase());
      GlanceForecastWidget_MembersInjector.injectDeviceStateHelper(instance, deviceStateHelperImplProvider.get());
      GlanceForecastWidget_MembersInjector.injectPermissionsDataSource(instance, permissionsDataSourceImpProvider.get());
      return instance;
    }

    /**
     * Mirrors the widget's four use cases but takes the cached analytics reporter in place of
     * device state and permissions.
     */
    private GlanceCurrentWeatherWidgetReceiver injectGlanceCurrentWeatherWidgetReceiver(GlanceCurrentWeatherWidgetReceiver instance) {
      GlanceCurrentWeatherWidgetReceiver_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      GlanceCurrentWeatherWidgetReceiver_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      GlanceCurrentWeatherWidgetReceiver_MembersInjector.injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCase());
      GlanceCurrentWeatherWidgetReceiver_MembersInjector.injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCase());
      GlanceCurrentWeatherWidgetReceiver_MembersInjector.injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCase());
      return instance;
    }

    /**
     * Gets the same five use cases as GlanceForecastWidget plus the cached analytics reporter, set
     * after the use cases.
     */
    private GlanceForecastWidgetReceiver injectGlanceForecastWidgetReceiver(GlanceForecastWidgetReceiver instance) {
      GlanceForecastWidgetReceiver_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      GlanceForecastWidgetReceiver_MembersInjector.injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCase());
      GlanceForecastWidgetReceiver_MembersInjector.injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCase());
      GlanceForecastWidgetReceiver_MembersInjector.injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCase());
      GlanceForecastWidgetReceiver_MembersInjector.injectGetMostRecentArticleUseCase(instance, getMostRecentArticleUseCase());
      GlanceForecastWidgetReceiver_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      return instance;
    }

    /**
     * Gets the shared analytics reporter and two new use cases, saved location and rain cast.
     */
    private GlanceRainForecastWidgetReceiver injectGlanceRainForecastWidgetReceiver(GlanceRainForecastWidgetReceiver instance) {
      GlanceRainForecastWidgetReceiver_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      GlanceRainForecastWidgetReceiver_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      GlanceRainForecastWidgetReceiver_MembersInjector.injectGetRainCastUseCase(instance, getRainCastUseCase());
      return instance;
    }

    private OpenSystemSettingsActionCallback injectOpenSystemSettingsActionCallback(OpenSystemSettingsActionCallback instance) {
      OpenSystemSettingsActionCallback_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      return instance;
    }

    /**
     * getLeadingLocationUseCase() builds a new LocationRepository for this worker. The preferences
     * source is the shared one.
     */
    private MessagingWorker injectMessagingWorker(MessagingWorker instance) {
      MessagingWorker_MembersInjector.injectGetLeadingLocationUseCase(instance, getLeadingLocationUseCase());
      MessagingWorker_MembersInjector.injectPreferencesDataSource(instance, preferencesDataSourceImplProvider.get());
      return instance;
    }

    private WeatherDismissReceiver injectWeatherDismissReceiver(WeatherDismissReceiver instance) {
      WeatherDismissReceiver_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      return instance;
    }

    /**
     * A single refreshCurrentLocationUseCase() call creates the whole location and push refresh
     * chain for this worker.
     */
    private BackgroundLocationWorker injectBackgroundLocationWorker(BackgroundLocationWorker instance) {
      BackgroundLocationWorker_MembersInjector.injectRefreshCurrentLocationUseCase(instance, refreshCurrentLocationUseCase());
      return instance;
    }

    /**
     * Gets both dispatchers as direct values from the module's static methods. The
     * leading-location use case and the refresh chain each build their own LocationRepository, so
     * one injection creates two repositories.
     */
    private WearSyncWorker injectWearSyncWorker(WearSyncWorker instance) {
      WearSyncWorker_MembersInjector.injectWeatherRepository(instance, weatherRepositoryProvider.get());
      WearSyncWorker_MembersInjector.injectGetLeadingLocationUseCase(instance, getLeadingLocationUseCase());
      WearSyncWorker_MembersInjector.injectRefreshCurrentLocationUseCase(instance, refreshCurrentLocationUseCase());
      WearSyncWorker_MembersInjector.injectIoDispatcher(instance, DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      WearSyncWorker_MembersInjector.injectDefaultDispatcher(instance, DispatcherModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());
      return instance;
    }

    /**
     * Only the sun-profile use case is new per injection. The Room source, device state,
     * permissions and analytics reporter are cached.
     */
    private UpdateWidgetDataService injectUpdateWidgetDataService(UpdateWidgetDataService instance) {
      UpdateWidgetDataService_MembersInjector.injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
      UpdateWidgetDataService_MembersInjector.injectDeviceStateHelper(instance, deviceStateHelperImplProvider.get());
      UpdateWidgetDataService_MembersInjector.injectPermissionsDataSource(instance, permissionsDataSourceImpProvider.get());
      UpdateWidgetDataService_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      UpdateWidgetDataService_MembersInjector.injectGetSunProfileUseCase(instance, getSunProfileUseCase());
      return instance;
    }

    /**
     * The trend-forecast and saved-location use cases are built new. The widget Room source is the
     * shared one.
     */
    private VacationWidgetUpdater injectVacationWidgetUpdater(VacationWidgetUpdater instance) {
      VacationWidgetUpdater_MembersInjector.injectGetTrendForecastUseCase(instance, getTrendForecastUseCase());
      VacationWidgetUpdater_MembersInjector.injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
      VacationWidgetUpdater_MembersInjector.injectGetSavedLocationUseCase(instance, getSavedLocationUseCase());
      return instance;
    }

    /**
     * All three fields are cached objects, so nothing new is built for this updater.
     */
    private RadarDataUpdater injectRadarDataUpdater(RadarDataUpdater instance) {
      RadarDataUpdater_MembersInjector.injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
      RadarDataUpdater_MembersInjector.injectDeviceStateHelper(instance, deviceStateHelperImplProvider.get());
      RadarDataUpdater_MembersInjector.injectPermissionsDataSource(instance, permissionsDataSourceImpProvider.get());
      return instance;
    }

    /**
     * Like the background worker, it receives a full new refresh chain per injection.
     */
    private LocationJobService injectLocationJobService(LocationJobService instance) {
      LocationJobService_MembersInjector.injectRefreshCurrentLocationUseCase(instance, refreshCurrentLocationUseCase());
      return instance;
    }

    /**
     * Sets seven fields. screenViewReportingUtil() builds a new reporter. On first use,
     * provideNetIdProvider.get() also draws analytics and user-property reporting, creating them
     * if nothing has yet.
     */
    private SourcePointHelper injectSourcePointHelper(SourcePointHelper instance) {
      SourcePointHelper_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      SourcePointHelper_MembersInjector.injectScreenViewReporting(instance, screenViewReportingUtil());
      SourcePointHelper_MembersInjector.injectSourcePointRoomDataSource(instance, sourcePointRoomDataSourceProvider.get());
      SourcePointHelper_MembersInjector.injectPreferencesDataSource(instance, preferencesDataSourceImplProvider.get());
      SourcePointHelper_MembersInjector.injectCoroutineScope(instance, applicationCoroutineScopeProvider.get());
      SourcePointHelper_MembersInjector.injectNetId(instance, provideNetIdProvider.get());
      SourcePointHelper_MembersInjector.injectDispatcher(instance, DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private ProfileMap injectProfileMap(ProfileMap instance) {
      ProfileMap_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      return instance;
    }

    /**
     * ProfileView gets a new ProfileMapper on each injection. ProfileMap, above, gets only the
     * cached reporter.
     */
    private ProfileView injectProfileView(ProfileView instance) {
      ProfileView_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      ProfileView_MembersInjector.injectMapper(instance, profileMapper());
      return instance;
    }

    /**
     * The two article helpers receive only the shared analytics reporter.
     */
    private WeatherMovementMethod injectWeatherMovementMethod(WeatherMovementMethod instance) {
      WeatherMovementMethod_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      return instance;
    }

    private WeatherWebClient injectWeatherWebClient(WeatherWebClient instance) {
      WeatherWebClient_MembersInjector.injectAnalyticsReporting(instance, analyticsReportingImplProvider.get());
      return instance;
    }
  }
}
