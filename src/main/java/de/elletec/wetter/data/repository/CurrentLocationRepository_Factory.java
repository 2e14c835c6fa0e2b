/*
 * Supplies CurrentLocationRepository objects to Dagger by holding one provider for each of its six
 * constructor dependencies and resolving them only when get() runs. The static create method
 * builds the factory from providers. newInstance takes objects that are already resolved, so code
 * outside the graph can also construct the repository directly. get() feeds newInstance, which
 * keeps the argument order in one place: location manager, scope, preferences, database helper,
 * places remote source, push-refresh use case.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.data.helper.WeatherLocationManager;
import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource;
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CurrentLocationRepository_Factory implements Factory<CurrentLocationRepository> {
  private final Provider<WeatherLocationManager> weatherLocationManagerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DBRoomHelper> dbRoomHelperProvider;

  private final Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider;

  private final Provider<RefreshSubscribedPushesUseCase> refreshSubscribedPushesUseCaseProvider;

  /**
   * Providers are stored, not resolved, so building the factory does no work and creates none of
   * the dependencies; resolution waits until get().
   */
  public CurrentLocationRepository_Factory(
      Provider<WeatherLocationManager> weatherLocationManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider,
      Provider<RefreshSubscribedPushesUseCase> refreshSubscribedPushesUseCaseProvider) {
    this.weatherLocationManagerProvider = weatherLocationManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dbRoomHelperProvider = dbRoomHelperProvider;
    this.placesRemoteDataSourceProvider = placesRemoteDataSourceProvider;
    this.refreshSubscribedPushesUseCaseProvider = refreshSubscribedPushesUseCaseProvider;
  }

  @Override
  public CurrentLocationRepository get() {
    // Each of the six providers is called once per get(), in constructor-parameter order. If any
    // provider throws, the exception propagates and no repository is created.
    return newInstance(weatherLocationManagerProvider.get(), coroutineScopeProvider.get(), preferencesHelperProvider.get(), dbRoomHelperProvider.get(), placesRemoteDataSourceProvider.get(), refreshSubscribedPushesUseCaseProvider.get());
  }

  public static CurrentLocationRepository_Factory create(
      Provider<WeatherLocationManager> weatherLocationManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider,
      Provider<RefreshSubscribedPushesUseCase> refreshSubscribedPushesUseCaseProvider) {
    return new CurrentLocationRepository_Factory(weatherLocationManagerProvider, coroutineScopeProvider, preferencesHelperProvider, dbRoomHelperProvider, placesRemoteDataSourceProvider, refreshSubscribedPushesUseCaseProvider);
  }

  /**
   * The parameter order here must match the CurrentLocationRepository constructor. Because all six
   * parameter types differ, a reordered constructor would show up as a compile error here rather
   * than as silently swapped arguments.
   */
  public static CurrentLocationRepository newInstance(
      WeatherLocationManager weatherLocationManager, CoroutineScope coroutineScope,
      PreferencesHelper preferencesHelper, DBRoomHelper dbRoomHelper,
      PlacesRemoteDataSource placesRemoteDataSource,
      RefreshSubscribedPushesUseCase refreshSubscribedPushesUseCase) {
    return new CurrentLocationRepository(weatherLocationManager, coroutineScope, preferencesHelper, dbRoomHelper, placesRemoteDataSource, refreshSubscribedPushesUseCase);
  }
}
