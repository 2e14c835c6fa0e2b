/*
 * Supplies the LocationFragmentViewModelFactory by resolving thirteen dependencies and passing
 * them to AppModule.locationFragmentViewModelFactory. These cover the database and preference
 * helpers, current location, analytics and DaltaLix reporting, the repository, the news and
 * warnings use cases, the ad-free state, both caches, a resource provider and feature flags. The
 * constructor and create only store the providers, and nothing is resolved until get runs. get
 * resolves every provider on each call and hands the results to the static
 * locationFragmentViewModelFactory, which calls the module and turns a null result into a
 * NullPointerException. The same AppModule also exposes appAdFreeUtil, cacheUtil and
 * inMemoryCacheUtil, which the factories above call.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.data.net.CacheUtil;
import de.elletec.wetter.data.net.InMemoryCacheUtil;
import de.elletec.wetter.data.net.Repository;
import de.elletec.wetter.data.repository.CurrentLocationRepository;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.weather.GetWarningsUseCase;
import de.elletec.wetter.presentation.forecast.LocationFragmentViewModel.LocationFragmentViewModelFactory;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtil;
import de.elletec.wetter.presentation.utils.AppAdFreeUtil;
import de.elletec.wetter.presentation.utils.ResourceProvider;
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil;
import de.elletec.wetter.presentation.utils.tracking.DaltaLixReportingUtil;

import javax.inject.Provider;

public final class AppModule_LocationFragmentViewModelFactoryFactory implements Factory<LocationFragmentViewModelFactory> {
  /**
   * Every get calls locationFragmentViewModelFactory on this instance.
   */
  private final AppModule module;

  private final Provider<DBRoomHelper> dbRoomHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<CurrentLocationRepository> currentLocationRepositoryProvider;

  private final Provider<AnalyticsReportUtil> analyticsReportUtilProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider;

  private final Provider<GetWarningsUseCase> getWarningsUseCaseProvider;

  private final Provider<AppAdFreeUtil> appAdFreeUtilProvider;

  private final Provider<InMemoryCacheUtil> inMemoryCacheUtilProvider;

  /**
   * Holds a Provider of ResourceProvider even though the name lacks the Provider suffix that every
   * other field has. It is resolved like the rest.
   */
  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Provider for DaltaLixReportingUtil, resolved alongside the AnalyticsReportUtil provider, so
   * the factory receives both reporting objects.
   */
  private final Provider<DaltaLixReportingUtil> daltaLixReportingUtilProvider;

  private final Provider<CacheUtil> cacheUtilProvider;

  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  /**
   * The parameter order here must match the order in create and in the argument list built by get.
   * The types differ for almost every slot, so a swap would mostly fail to compile, but any two
   * slots of the same type would not.
   */
  public AppModule_LocationFragmentViewModelFactoryFactory(AppModule module,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<Repository> repositoryProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<GetWarningsUseCase> getWarningsUseCaseProvider,
      Provider<AppAdFreeUtil> appAdFreeUtilProvider,
      Provider<InMemoryCacheUtil> inMemoryCacheUtilProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<DaltaLixReportingUtil> daltaLixReportingUtilProvider,
      Provider<CacheUtil> cacheUtilProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    this.module = module;
    this.dbRoomHelperProvider = dbRoomHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.currentLocationRepositoryProvider = currentLocationRepositoryProvider;
    this.analyticsReportUtilProvider = analyticsReportUtilProvider;
    this.repositoryProvider = repositoryProvider;
    this.getMostRecentArticleUseCaseProvider = getMostRecentArticleUseCaseProvider;
    this.getWarningsUseCaseProvider = getWarningsUseCaseProvider;
    this.appAdFreeUtilProvider = appAdFreeUtilProvider;
    this.inMemoryCacheUtilProvider = inMemoryCacheUtilProvider;
    this.resourceProvider = resourceProvider;
    this.daltaLixReportingUtilProvider = daltaLixReportingUtilProvider;
    this.cacheUtilProvider = cacheUtilProvider;
    this.featureFlagUtilProvider = featureFlagUtilProvider;
  }

  /**
   * Calls Provider.get on all thirteen providers, left to right in Java's argument evaluation
   * order, every time this runs. No result is cached, so each call runs each provider and the
   * module method again.
   */
  @Override
  public LocationFragmentViewModelFactory get() {
    return locationFragmentViewModelFactory(module, dbRoomHelperProvider.get(), preferencesHelperProvider.get(), currentLocationRepositoryProvider.get(), analyticsReportUtilProvider.get(), repositoryProvider.get(), getMostRecentArticleUseCaseProvider.get(), getWarningsUseCaseProvider.get(), appAdFreeUtilProvider.get(), inMemoryCacheUtilProvider.get(), resourceProvider.get(), daltaLixReportingUtilProvider.get(), cacheUtilProvider.get(), featureFlagUtilProvider.get());
  }

  /**
   * Takes the same fourteen arguments as the constructor and only forwards them, so it adds no
   * checks of its own.
   */
  public static AppModule_LocationFragmentViewModelFactoryFactory create(AppModule module,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<Repository> repositoryProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<GetWarningsUseCase> getWarningsUseCaseProvider,
      Provider<AppAdFreeUtil> appAdFreeUtilProvider,
      Provider<InMemoryCacheUtil> inMemoryCacheUtilProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<DaltaLixReportingUtil> daltaLixReportingUtilProvider,
      Provider<CacheUtil> cacheUtilProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new AppModule_LocationFragmentViewModelFactoryFactory(module, dbRoomHelperProvider, preferencesHelperProvider, currentLocationRepositoryProvider, analyticsReportUtilProvider, repositoryProvider, getMostRecentArticleUseCaseProvider, getWarningsUseCaseProvider, appAdFreeUtilProvider, inMemoryCacheUtilProvider, resourceProvider, daltaLixReportingUtilProvider, cacheUtilProvider, featureFlagUtilProvider);
  }

  /**
   * Can be called directly with ready instances, bypassing the providers. The arguments are
   * forwarded unchanged in this order to the module method.
   */
  public static LocationFragmentViewModelFactory locationFragmentViewModelFactory(AppModule instance,
      DBRoomHelper dbRoomHelper, PreferencesHelper preferencesHelper,
      CurrentLocationRepository currentLocationRepository,
      AnalyticsReportUtil analyticsReportUtil, Repository repository,
      GetMostRecentArticleUseCase getMostRecentArticleUseCase,
      GetWarningsUseCase getWarningsUseCase, AppAdFreeUtil appAdFreeUtil,
      InMemoryCacheUtil inMemoryCacheUtil, ResourceProvider resourceProvider,
      DaltaLixReportingUtil daltaLixReportingUtil, CacheUtil cacheUtil,
      FeatureFlagUtil featureFlagUtil) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // caller either gets a non-null factory or an exception.
    return Preconditions.checkNotNullFromProvides(instance.locationFragmentViewModelFactory(dbRoomHelper, preferencesHelper, currentLocationRepository, analyticsReportUtil, repository, getMostRecentArticleUseCase, getWarningsUseCase, appAdFreeUtil, inMemoryCacheUtil, resourceProvider, daltaLixReportingUtil, cacheUtil, featureFlagUtil));
  }
}
