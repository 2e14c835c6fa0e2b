/*
 * Builds a LocationFragmentViewModel.LocationFragmentViewModelFactory from thirteen dependencies,
 * covering storage, preferences, location, repositories, use cases, caches, reporting and feature
 * flags. create wraps the thirteen Providers in a new instance of this class, and get() later
 * pulls one value from each. get() then hands them to newInstance, which calls the nested
 * factory's constructor. The argument lists of the constructor, create, get and newInstance all
 * follow the same fixed order. Adding or removing a dependency means changing all four together,
 * plus the constructor of the nested factory.
 */
package de.elletec.wetter.presentation.forecast;

import dagger.internal.Factory;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.data.net.CacheUtil;
import de.elletec.wetter.data.net.InMemoryCacheUtil;
import de.elletec.wetter.data.net.Repository;
import de.elletec.wetter.data.repository.CurrentLocationRepository;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.weather.GetWarningsUseCase;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtil;
import de.elletec.wetter.presentation.utils.AppAdFreeUtil;
import de.elletec.wetter.presentation.utils.ResourceProvider;
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil;
import de.elletec.wetter.presentation.utils.tracking.DaltaLixReportingUtil;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, so the object graph can ask this class for the view-model
 * factory whenever one is needed.
 */
public final class LocationFragmentViewModel_LocationFragmentViewModelFactory_Factory
        implements Factory<LocationFragmentViewModel.LocationFragmentViewModelFactory> {

    /**
     * Every dependency is held as a Provider, not as a value, so nothing is resolved until get()
     * runs. A Provider that cannot build its object fails only at that point.
     */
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
     * Despite its name, this field holds a Provider of ResourceProvider, not a ResourceProvider
     * itself. Do not confuse it with the resourceProvider parameter of newInstance, which is the
     * resolved value.
     */
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<DaltaLixReportingUtil> daltaLixReportingUtilProvider;
    private final Provider<CacheUtil> cacheUtilProvider;
    private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

    /**
     * Only stores the thirteen Providers; it does no null or other checks. A null Provider passes
     * through here and fails later, when get() calls it.
     */
    @SuppressWarnings("unused")
    public LocationFragmentViewModel_LocationFragmentViewModelFactory_Factory(
            final Provider<DBRoomHelper> dbRoomHelperProvider,
            final Provider<PreferencesHelper> preferencesHelperProvider,
            final Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
            final Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
            final Provider<Repository> repositoryProvider,
            final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
            final Provider<GetWarningsUseCase> getWarningsUseCaseProvider,
            final Provider<AppAdFreeUtil> appAdFreeUtilProvider,
            final Provider<InMemoryCacheUtil> inMemoryCacheUtilProvider,
            final Provider<ResourceProvider> resourceProvider,
            final Provider<DaltaLixReportingUtil> daltaLixReportingUtilProvider,
            final Provider<CacheUtil> cacheUtilProvider,
            final Provider<FeatureFlagUtil> featureFlagUtilProvider) {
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
     * Java evaluates arguments from left to right, so the Providers are asked in the listed order,
     * from dbRoomHelper through featureFlagUtil. That order matters only if a Provider has side
     * effects. Because newInstance always uses new, each call to get() returns a different factory
     * object. Any sharing must come from scoping outside this class.
     */
    @Override
    public LocationFragmentViewModel.LocationFragmentViewModelFactory get() {
        return newInstance(
                dbRoomHelperProvider.get(),
                preferencesHelperProvider.get(),
                currentLocationRepositoryProvider.get(),
                analyticsReportUtilProvider.get(),
                repositoryProvider.get(),
                getMostRecentArticleUseCaseProvider.get(),
                getWarningsUseCaseProvider.get(),
                appAdFreeUtilProvider.get(),
                inMemoryCacheUtilProvider.get(),
                resourceProvider.get(),
                daltaLixReportingUtilProvider.get(),
                cacheUtilProvider.get(),
                featureFlagUtilProvider.get());
    }

    /**
     * A static entry point that simply forwards the thirteen Providers, in the same order, to the
     * constructor. Callers get a fresh wrapper each time and no caching happens here.
     */
    public static LocationFragmentViewModel_LocationFragmentViewModelFactory_Factory create(
            final Provider<DBRoomHelper> dbRoomHelperProvider,
            final Provider<PreferencesHelper> preferencesHelperProvider,
            final Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
            final Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
            final Provider<Repository> repositoryProvider,
            final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
            final Provider<GetWarningsUseCase> getWarningsUseCaseProvider,
            final Provider<AppAdFreeUtil> appAdFreeUtilProvider,
            final Provider<InMemoryCacheUtil> inMemoryCacheUtilProvider,
            final Provider<ResourceProvider> resourceProvider,
            final Provider<DaltaLixReportingUtil> daltaLixReportingUtilProvider,
            final Provider<CacheUtil> cacheUtilProvider,
            final Provider<FeatureFlagUtil> featureFlagUtilProvider) {
        return new LocationFragmentViewModel_LocationFragmentViewModelFactory_Factory(
                dbRoomHelperProvider,
                preferencesHelperProvider,
                currentLocationRepositoryProvider,
                analyticsReportUtilProvider,
                repositoryProvider,
                getMostRecentArticleUseCaseProvider,
                getWarningsUseCaseProvider,
                appAdFreeUtilProvider,
                inMemoryCacheUtilProvider,
                resourceProvider,
                daltaLixReportingUtilProvider,
                cacheUtilProvider,
                featureFlagUtilProvider);
    }

    /**
     * Lets callers that already hold concrete dependencies build the factory directly, with no
     * Providers involved. get() also goes through this method, so both paths build the object the
     * same way.
     */
    public static LocationFragmentViewModel.LocationFragmentViewModelFactory newInstance(
            final DBRoomHelper dbRoomHelper,
            final PreferencesHelper preferencesHelper,
            final CurrentLocationRepository currentLocationRepository,
            final AnalyticsReportUtil analyticsReportUtil,
            final Repository repository,
            final GetMostRecentArticleUseCase getMostRecentArticleUseCase,
            final GetWarningsUseCase getWarningsUseCase,
            final AppAdFreeUtil appAdFreeUtil,
            final InMemoryCacheUtil inMemoryCacheUtil,
            final ResourceProvider resourceProvider,
            final DaltaLixReportingUtil daltaLixReportingUtil,
            final CacheUtil cacheUtil,
            final FeatureFlagUtil featureFlagUtil) {
        // The arguments are passed in exactly the order the nested factory's constructor declares
        // them. Reordering either side without the other would pass values into the wrong
        // parameters wherever their types allow it.
        return new LocationFragmentViewModel.LocationFragmentViewModelFactory(
                dbRoomHelper,
                preferencesHelper,
                currentLocationRepository,
                analyticsReportUtil,
                repository,
                getMostRecentArticleUseCase,
                getWarningsUseCase,
                appAdFreeUtil,
                inMemoryCacheUtil,
                resourceProvider,
                daltaLixReportingUtil,
                cacheUtil,
                featureFlagUtil);
    }
}
