/*
 * Supplies activities, fragments, one adapter and one messaging service with objects taken from an
 * AppComponent. A caller gets a Builder, hands it the AppComponent, and build() returns an
 * ActivityComponent. Each of its inject overloads forwards to a private helper, which assigns
 * fields one by one through the matching _MembersInjector class. Every dependency is fetched from
 * the AppComponent at injection time and passed through Dagger's Preconditions null check, so a
 * null from any provision method throws partway through an injection. ViewModel factories are
 * built fresh by private helper methods on every call, so no factory object is shared between two
 * injected instances or two inject calls.
 */
package de.elletec.wetter.presentation.injection.component;

import dagger.internal.Preconditions;

import de.elletec.wetter.presentation.injection.module.ActivityModule;
import de.elletec.wetter.presentation.service.WetterMessagingService;
import de.elletec.wetter.presentation.service.WetterMessagingService_MembersInjector;
import de.elletec.wetter.presentation.ui.activities.ActivateGpsActivity;
import de.elletec.wetter.presentation.ui.activities.ActivateGpsActivity_MembersInjector;
import de.elletec.wetter.presentation.ui.activities.HomeActivity;
import de.elletec.wetter.presentation.ui.activities.HomeActivity_MembersInjector;
import de.elletec.wetter.presentation.ui.activities.VideoActivity;
import de.elletec.wetter.presentation.ui.activities.VideoActivity_MembersInjector;
import de.elletec.wetter.presentation.ui.billing.BillingFragment;
import de.elletec.wetter.presentation.ui.billing.BillingFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.billing.BillingViewModel;
import de.elletec.wetter.presentation.ui.featureselect.FeatureSelectFragment;
import de.elletec.wetter.presentation.ui.featureselect.FeatureSelectFragmentViewModel;
import de.elletec.wetter.presentation.ui.featureselect.FeatureSelectFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.fragments.AppRatingDialogFragment;
import de.elletec.wetter.presentation.ui.fragments.AppRatingDialogFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.fragments.RadarFragment;
import de.elletec.wetter.presentation.ui.fragments.RadarFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.fragments.WebviewFragment;
import de.elletec.wetter.presentation.ui.fragments.WebviewFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.moremenu.MoreMenuFragment;
import de.elletec.wetter.presentation.ui.moremenu.MoreMenuFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.moremenu.MoreMenuViewModel;
import de.elletec.wetter.presentation.ui.moremenu.preciselocation.PreciseLocationFragment;
import de.elletec.wetter.presentation.ui.moremenu.preciselocation.PreciseLocationFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.moremenu.preciselocation.PreciseLocationViewModel;
import de.elletec.wetter.presentation.ui.news.fragment.ArticleFragment;
import de.elletec.wetter.presentation.ui.news.fragment.ArticleFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.news.fragment.NewsFragment;
import de.elletec.wetter.presentation.ui.news.fragment.NewsFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.news.viewmodel.ArticleViewModel;
import de.elletec.wetter.presentation.ui.news.viewmodel.NewsFragmentViewModel;
import de.elletec.wetter.presentation.ui.profile.ProfileFragment;
import de.elletec.wetter.presentation.ui.profile.ProfileFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.profile.ProfileLocationsConfigurationFragment;
import de.elletec.wetter.presentation.ui.profile.ProfileLocationsConfigurationFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.profile.ProfileTypesConfigurationFragment;
import de.elletec.wetter.presentation.ui.profile.ProfileTypesConfigurationFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileLocationsConfigurationViewModel;
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileTypesConfigurationViewModel;
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileViewModel;
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsFragment;
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.pushsettings.PushSettingsViewModel;
import de.elletec.wetter.presentation.ui.search.LocationSearchFragment;
import de.elletec.wetter.presentation.ui.search.LocationSearchFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel;
import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionViewModel;
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel;
import de.elletec.wetter.presentation.ui.viewmodel.RadarViewModel;
import de.elletec.wetter.presentation.ui.viewmodel.VacationWidgetViewModel;
import de.elletec.wetter.presentation.ui.viewmodel.VideoActivityViewModel;
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastHourlyAdapter;
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastModulesAdapter;
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastModulesAdapter_MembersInjector;
import de.elletec.wetter.presentation.ui.weather.fragments.LocationFragment;
import de.elletec.wetter.presentation.ui.weather.fragments.LocationFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.weather.fragments.LocationViewpagerFragment;
import de.elletec.wetter.presentation.ui.weather.fragments.LocationViewpagerFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.weather.fragments.WeatherWarningFragment;
import de.elletec.wetter.presentation.ui.weather.fragments.WeatherWarningFragment_MembersInjector;
import de.elletec.wetter.presentation.ui.weather.viewmodel.LocationFragmentViewModel;
import de.elletec.wetter.presentation.ui.weather.viewmodel.LocationViewpagerViewModel;
import de.elletec.wetter.presentation.ui.widgetsettings.WidgetSettingsActivity;
import de.elletec.wetter.presentation.ui.widgetsettings.WidgetSettingsActivity_MembersInjector;
import de.elletec.wetter.presentation.ui.widgetsettings.WidgetSettingsViewModel;
import de.elletec.wetter.presentation.ui.widgetsettings.vacation.VacationWidgetActivity;
import de.elletec.wetter.presentation.ui.widgetsettings.vacation.VacationWidgetActivity_MembersInjector;
import de.elletec.wetter.presentation.utils.AppStartInvocationQueue;

/**
 * Holds no state of its own; the only way in is the static builder() method, which leads to the
 * private ActivityComponentImpl.
 */
public final class DaggerActivityComponent {
  /**
   * Private so the holder class cannot be instantiated; callers must go through builder().
   */
  private DaggerActivityComponent() {
  }

  /**
   * Returns a new Builder on each call, so two builders never share an AppComponent reference.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required AppComponent. build() may be called more than once, and each call
   * returns a separate component backed by the same AppComponent.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called; build() refuses to proceed while it is null.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // The module is discarded, yet a null argument still fails here with a NullPointerException,
      // so callers cannot pass null even to this no-op.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once rather than at build time; calling this again replaces the earlier
      // value, so the last AppComponent given wins.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Throws IllegalStateException naming AppComponent when appComponent(...) was never called,
      // so a component can never be built around a null AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Every build() creates a distinct component instance; nothing is cached in the Builder
      // besides the AppComponent.
      return new ActivityComponentImpl(appComponent);
    }
  }

  /**
   * Implements the inject overloads. Every dependency, direct or wrapped in a factory, is read
   * from appComponent at the moment of injection, not when the component is built.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Set once in the constructor; every provision call in the helpers below goes through this
     * reference.
     */
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl = this;

    /**
     * Reached only from Builder.build(), which has already checked that the parameter is non-null.
     */
    private ActivityComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    /**
     * Builds a HomeViewModelFactory from four AppComponent values. Six helpers call it
     * (HomeActivity, NewsFragment, ProfileFragment, LocationFragment, RadarFragment,
     * LocationViewpagerFragment), and each call creates its own factory, so those six screens
     * never hold the same factory object.
     */
    private HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory() {
      // Java evaluates the arguments left to right, so the first provision method that returns
      // null throws before the later ones run and before the factory exists. The positional order
      // must match the factory constructor.
      return new HomeActivityViewModel.HomeViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtil()));
    }

    /**
     * Wraps preferencesHelper in a new AppStartInvocationQueue on every call; injectHomeActivity
     * is the only caller, so each HomeActivity injection gets a fresh queue.
     */
    private AppStartInvocationQueue appStartInvocationQueue() {
      return new AppStartInvocationQueue(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
    }

    /**
     * Five dependencies, used only when injecting LocationSearchFragment.
     */
    private LocationSearchViewModel.Factory locationSearchViewModelFactory() {
      return new LocationSearchViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.restRepository()), Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
    }

    /**
     * Seven dependencies, starting with preferencesHelper and then dbRoomHelper, the reverse of
     * the order in homeViewModelFactory; each factory's argument order follows its own
     * constructor. googleAnalyticsUtil, deviceDetection and advertisingIdDataSource are requested
     * nowhere else in this component.
     */
    private VideoActivityViewModel.VideoActivityViewModelFactory videoActivityViewModelFactory() {
      return new VideoActivityViewModel.VideoActivityViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.googleAnalyticsUtil()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()), Preconditions.checkNotNullFromComponent(appComponent.deviceDetection()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.advertisingIdDataSource()));
    }

    /**
     * Two dependencies, analyticsReportUtil then preferencesHelper; used only by
     * injectMoreMenuFragment.
     */
    private MoreMenuViewModel.Factory moreMenuViewModelFactory() {
      return new MoreMenuViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
    }

    /**
     * Three dependencies; injectNewsFragment is the only caller.
     */
    private de.elletec.wetter.presentation.ui.news.viewmodel.NewsFragmentViewModel.Factory newsFragmentViewModelFactory() {
      return new de.elletec.wetter.presentation.ui.news.viewmodel.NewsFragmentViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.restRepository()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
    }

    /**
     * Five dependencies; injectProfileFragment is the only caller.
     */
    private de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileViewModel.Factory profileViewModelFactory() {
      return new de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.restRepository()), Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
    }

    /**
     * The largest factory here, with eleven constructor arguments. inMemoryCacheUtil,
     * drawableUtils and cacheUtil are requested only by this method, so a null from any of them
     * breaks LocationFragment injection alone.
     */
    private LocationFragmentViewModel.LocationFragmentViewModelFactory locationFragmentViewModelFactory() {
      return new LocationFragmentViewModel.LocationFragmentViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.currentLocationRepository()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.dataRepository()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()), Preconditions.checkNotNullFromComponent(appComponent.inMemoryCacheUtil()), Preconditions.checkNotNullFromComponent(appComponent.drawableUtils()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.cacheUtil()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtil()));
    }

    /**
     * A single dependency; used by both LocationFragment and LocationViewpagerFragment, each of
     * which receives its own instance.
     */
    private ShareCurrentConditionViewModel.ShareViewModelFactory shareViewModelFactory() {
      return new ShareCurrentConditionViewModel.ShareViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
    }

    /**
     * Seven dependencies; used only for RadarFragment.
     */
    private RadarViewModel.Factory radarViewModelFactory() {
      return new RadarViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.restRepository()), Preconditions.checkNotNullFromComponent(appComponent.currentLocationRepository()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagUtil()));
    }

    /**
     * Six dependencies; used only for LocationViewpagerFragment.
     */
    private de.elletec.wetter.presentation.ui.weather.viewmodel.LocationViewpagerViewModel.Factory locationViewpagerViewModelFactory() {
      return new de.elletec.wetter.presentation.ui.weather.viewmodel.LocationViewpagerViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.restRepository()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()), Preconditions.checkNotNullFromComponent(appComponent.firebaseTopicUtils()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
    }

    /**
     * billingRepository is requested only here, so BillingFragment is the only screen that depends
     * on it.
     */
    private BillingViewModel.Factory billingViewModelFactory() {
      return new BillingViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.billingRepository()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
    }

    /**
     * Seven dependencies; pushChannelHelper is requested nowhere else in this component.
     */
    private PushSettingsViewModel.Factory pushSettingsViewModelFactory() {
      return new PushSettingsViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.firebaseTopicUtils()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()), Preconditions.checkNotNullFromComponent(appComponent.pushChannelHelper()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()));
    }

    /**
     * Four dependencies; used only by injectFeatureSelectFragment.
     */
    private FeatureSelectFragmentViewModel.Factory featureSelectFragmentViewModelFactory() {
      return new FeatureSelectFragmentViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.firebaseTopicUtils()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
    }

    /**
     * appWidgetManager is requested only by this factory, which serves WidgetSettingsActivity.
     */
    private WidgetSettingsViewModel.Factory widgetSettingsViewModelFactory() {
      return new WidgetSettingsViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), Preconditions.checkNotNullFromComponent(appComponent.appWidgetManager()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
    }

    /**
     * Only two dependencies, dbRoomHelper then dataRepository; used for VacationWidgetActivity.
     */
    private VacationWidgetViewModel.Factory vacationWidgetViewModelFactory() {
      return new VacationWidgetViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.dataRepository()));
    }

    /**
     * Four dependencies; injectArticleFragment is the only caller.
     */
    private ArticleViewModel.Factory articleViewModelFactory() {
      return new ArticleViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.restRepository()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
    }

    /**
     * Takes the same three dependencies, in the same order, as
     * profileLocationsConfigurationViewModelFactory, but builds a different factory type.
     */
    private ProfileTypesConfigurationViewModel.Factory profileTypesConfigurationViewModelFactory() {
      return new ProfileTypesConfigurationViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
    }

    /**
     * Mirrors the dependency list of profileTypesConfigurationViewModelFactory; each configuration
     * fragment still gets its own factory instance.
     */
    private ProfileLocationsConfigurationViewModel.Factory profileLocationsConfigurationViewModelFactory() {
      return new ProfileLocationsConfigurationViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()), Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()), Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
    }

    /**
     * Five dependencies; unlike most factories here, the argument list starts with
     * daltaLixReportingUtil, following this constructor's parameter order.
     */
    private PreciseLocationViewModel.Factory preciseLocationViewModelFactory() {
      return new PreciseLocationViewModel.Factory(Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()), Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()), Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()), Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()), Preconditions.checkNotNullFromComponent(appComponent.currentLocationRepository()));
    }

    @Override
    public void inject(ForecastHourlyAdapter adapter) {
    }

    /**
     * Each public inject overload changes the passed object in place and throws away the helper's
     * return value, so callers read the injected fields from their own reference.
     */
    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    /**
     * Java chooses among these overloads by the argument's compile-time type, so a caller must
     * hold a reference typed as one of the listed classes for the right helper to run.
     */
    @Override
    public void inject(ActivateGpsActivity activity) {
      injectActivateGpsActivity(activity);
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
    public void inject(WebviewFragment webviewFragment) {
      injectWebviewFragment(webviewFragment);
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
    public void inject(ForecastModulesAdapter forecastModulesAdapter) {
      injectForecastModulesAdapter(forecastModulesAdapter);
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
    public void inject(FeatureSelectFragment featureSelectFragment) {
      injectFeatureSelectFragment(featureSelectFragment);
    }

    @Override
    public void inject(WetterMessagingService wetterMessagingService) {
      injectWetterMessagingService(wetterMessagingService);
    }

    @Override
    public void inject(AppRatingDialogFragment appRatingDialogFragment) {
      injectAppRatingDialogFragment(appRatingDialogFragment);
    }

    @Override
    public void inject(WidgetSettingsActivity widgetSettingsActivity) {
      injectWidgetSettingsActivity(widgetSettingsActivity);
    }

    @Override
    public void inject(VacationWidgetActivity vacationWidgetActivity) {
      injectVacationWidgetActivity(vacationWidgetActivity);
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
     * Twelve provision calls in total: seven direct fields, four inside homeViewModelFactory and
     * one inside appStartInvocationQueue. Fields are assigned in order, so a null from
     * weatherLocationManager() leaves the first six fields set and the factory and queue unset.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // Each field is assigned through a static method on HomeActivity_MembersInjector, one method
      // per injected member.
      HomeActivity_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      HomeActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      HomeActivity_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      HomeActivity_MembersInjector.injectDbRoomHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()));
      HomeActivity_MembersInjector.injectPermissionsHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()));
      HomeActivity_MembersInjector.injectDeviceStateHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()));
      // weatherLocationManager is requested only for HomeActivity in this component.
      HomeActivity_MembersInjector.injectWeatherLocationManager(instance, Preconditions.checkNotNullFromComponent(appComponent.weatherLocationManager()));
      HomeActivity_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      HomeActivity_MembersInjector.injectAppStartInvocationQueue(instance, appStartInvocationQueue());
      return instance;
    }

    /**
     * Five direct fields and no factory; each is fetched and null-checked just before it is
     * assigned.
     */
    private ActivateGpsActivity injectActivateGpsActivity(ActivateGpsActivity instance) {
      ActivateGpsActivity_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      ActivateGpsActivity_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      ActivateGpsActivity_MembersInjector.injectPermissionsHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()));
      ActivateGpsActivity_MembersInjector.injectDeviceStateHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()));
      ActivateGpsActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      return instance;
    }

    /**
     * The ViewModel factory is injected between deviceStateHelper and preferencesHelper, so if
     * building the factory throws, preferencesHelper stays unassigned while the two earlier fields
     * are already set.
     */
    private LocationSearchFragment injectLocationSearchFragment(LocationSearchFragment instance) {
      LocationSearchFragment_MembersInjector.injectPermissionsHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()));
      LocationSearchFragment_MembersInjector.injectDeviceStateHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()));
      LocationSearchFragment_MembersInjector.injectViewModelFactory(instance, locationSearchViewModelFactory());
      LocationSearchFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      return instance;
    }

    /**
     * Receives only its factory; building it costs seven provision calls.
     */
    private VideoActivity injectVideoActivity(VideoActivity instance) {
      VideoActivity_MembersInjector.injectVideoViewModelFactory(instance, videoActivityViewModelFactory());
      return instance;
    }

    /**
     * The reporting util is assigned first, so it is set even if moreMenuViewModelFactory()
     * throws.
     */
    private MoreMenuFragment injectMoreMenuFragment(MoreMenuFragment instance) {
      MoreMenuFragment_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      MoreMenuFragment_MembersInjector.injectViewModelFactory(instance, moreMenuViewModelFactory());
      return instance;
    }

    /**
     * Nine provision calls: two direct fields, four for the home factory and three for the news
     * factory.
     */
    private NewsFragment injectNewsFragment(NewsFragment instance) {
      NewsFragment_MembersInjector.injectAdFreeUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
      NewsFragment_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      NewsFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      NewsFragment_MembersInjector.injectViewModelFactory(instance, newsFragmentViewModelFactory());
      return instance;
    }

    /**
     * Eleven provision calls: two direct fields, five for the profile factory and four for the
     * home factory.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      ProfileFragment_MembersInjector.injectViewModelFactory(instance, profileViewModelFactory());
      ProfileFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      ProfileFragment_MembersInjector.injectAppAdFreeUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
      return instance;
    }

    /**
     * The heaviest injection here: three direct fields plus 11 for the location factory, 4 for the
     * home factory and 1 for the share factory, which makes 19 provision calls.
     */
    private LocationFragment injectLocationFragment(LocationFragment instance) {
      LocationFragment_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      LocationFragment_MembersInjector.injectAppAdFreeUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
      LocationFragment_MembersInjector.injectDeviceStateHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.deviceStateHelper()));
      LocationFragment_MembersInjector.injectViewModelFactory(instance, locationFragmentViewModelFactory());
      LocationFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      LocationFragment_MembersInjector.injectShareCurrentConditionViewModelFactory(instance, shareViewModelFactory());
      return instance;
    }

    /**
     * Four direct fields and no factory.
     */
    private WebviewFragment injectWebviewFragment(WebviewFragment instance) {
      WebviewFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      WebviewFragment_MembersInjector.injectAdFreeUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
      WebviewFragment_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      WebviewFragment_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      return instance;
    }

    /**
     * Fifteen provision calls: four direct fields, four for the home factory and seven for the
     * radar factory. The two factories are assigned last, after every direct field.
     */
    private RadarFragment injectRadarFragment(RadarFragment instance) {
      RadarFragment_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      RadarFragment_MembersInjector.injectAppAdFreeUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
      RadarFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      RadarFragment_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      RadarFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      RadarFragment_MembersInjector.injectViewModelFactory(instance, radarViewModelFactory());
      return instance;
    }

    /**
     * Factories only: six, four and one provision calls, eleven in total, and no direct fields.
     */
    private LocationViewpagerFragment injectLocationViewpagerFragment(
        LocationViewpagerFragment instance) {
      LocationViewpagerFragment_MembersInjector.injectViewModelFactory(instance, locationViewpagerViewModelFactory());
      LocationViewpagerFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      LocationViewpagerFragment_MembersInjector.injectShareCurrentConditionViewModelFactory(instance, shareViewModelFactory());
      return instance;
    }

    /**
     * The adapter receives two utilities and no factory.
     */
    private ForecastModulesAdapter injectForecastModulesAdapter(ForecastModulesAdapter instance) {
      ForecastModulesAdapter_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      ForecastModulesAdapter_MembersInjector.injectAdFreeUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.appAdFreeUtil()));
      return instance;
    }

    /**
     * The factory is assigned through injectSetViewModelFactory$app_liveRelease, the method name
     * this injector exposes for that member, after the two direct fields.
     */
    private BillingFragment injectBillingFragment(BillingFragment instance) {
      BillingFragment_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      BillingFragment_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      BillingFragment_MembersInjector.injectSetViewModelFactory$app_liveRelease(instance, billingViewModelFactory());
      return instance;
    }

    /**
     * The factory is assigned between the two direct fields, so a failure while building it leaves
     * permissionsHelper unassigned.
     */
    private PushSettingsFragment injectPushSettingsFragment(PushSettingsFragment instance) {
      PushSettingsFragment_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      PushSettingsFragment_MembersInjector.injectViewModelFactory(instance, pushSettingsViewModelFactory());
      PushSettingsFragment_MembersInjector.injectPermissionsHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionsHelper()));
      return instance;
    }

    /**
     * preferences() is requested only here and is distinct from preferencesHelper(); this fragment
     * receives both.
     */
    private FeatureSelectFragment injectFeatureSelectFragment(FeatureSelectFragment instance) {
      FeatureSelectFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      FeatureSelectFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      FeatureSelectFragment_MembersInjector.injectViewModelFactory(instance, featureSelectFragmentViewModelFactory());
      return instance;
    }

    /**
     * The service gets a single field, dbRoomHelper, and no factory.
     */
    private WetterMessagingService injectWetterMessagingService(WetterMessagingService instance) {
      WetterMessagingService_MembersInjector.injectDbRoomHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()));
      return instance;
    }

    /**
     * Two direct fields, preferencesHelper and then analyticsReportUtil.
     */
    private AppRatingDialogFragment injectAppRatingDialogFragment(
        AppRatingDialogFragment instance) {
      AppRatingDialogFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.preferencesHelper()));
      AppRatingDialogFragment_MembersInjector.injectAnalyticsReportUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReportUtil()));
      return instance;
    }

    /**
     * Receives only its factory, which makes five provision calls.
     */
    private WidgetSettingsActivity injectWidgetSettingsActivity(WidgetSettingsActivity instance) {
      WidgetSettingsActivity_MembersInjector.injectViewModelFactory(instance, widgetSettingsViewModelFactory());
      return instance;
    }

    /**
     * Receives only its factory, which makes two provision calls.
     */
    private VacationWidgetActivity injectVacationWidgetActivity(VacationWidgetActivity instance) {
      VacationWidgetActivity_MembersInjector.injectViewModelFactory(instance, vacationWidgetViewModelFactory());
      return instance;
    }

    /**
     * Receives only its factory, which makes four provision calls.
     */
    private ArticleFragment injectArticleFragment(ArticleFragment instance) {
      ArticleFragment_MembersInjector.injectViewModelFactory(instance, articleViewModelFactory());
      return instance;
    }

    private ProfileTypesConfigurationFragment injectProfileTypesConfigurationFragment(
        ProfileTypesConfigurationFragment instance) {
      // Only the factory is assigned; it makes three provision calls.
      ProfileTypesConfigurationFragment_MembersInjector.injectViewModelFactory(instance, profileTypesConfigurationViewModelFactory());
      return instance;
    }

    private ProfileLocationsConfigurationFragment injectProfileLocationsConfigurationFragment(
        ProfileLocationsConfigurationFragment instance) {
      // Only the factory is assigned; it makes three provision calls.
      ProfileLocationsConfigurationFragment_MembersInjector.injectViewModelFactory(instance, profileLocationsConfigurationViewModelFactory());
      return instance;
    }

    /**
     * Two direct fields; dbRoomHelper is assigned first.
     */
    private WeatherWarningFragment injectWeatherWarningFragment(WeatherWarningFragment instance) {
      WeatherWarningFragment_MembersInjector.injectDbRoomHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.dbRoomHelper()));
      WeatherWarningFragment_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      return instance;
    }

    /**
     * Six provision calls in all: five while building the factory and one for the reporting util.
     */
    private PreciseLocationFragment injectPreciseLocationFragment(PreciseLocationFragment instance) {
      // The factory is set before the reporting util. If preciseLocationViewModelFactory() throws,
      // daltaLixReportingUtil is never assigned.
      PreciseLocationFragment_MembersInjector.injectViewModelFactory(instance, preciseLocationViewModelFactory());
      PreciseLocationFragment_MembersInjector.injectDaltaLixReportingUtil(instance, Preconditions.checkNotNullFromComponent(appComponent.daltaLixReportingUtil()));
      return instance;
    }
  }
}
