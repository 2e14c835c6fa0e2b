/*
 * Sets the three dependencies of a WearSyncWorker on the worker's fields: the REST repository, the
 * Room database helper and the location repository. The providers are held from construction.
 * injectMembers asks each one for a value and writes it through a static setter, in the fixed
 * order REST, database, location.
 */
package de.elletec.wetter.data.workers;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.net.RestRepository;
import de.elletec.wetter.data.repository.CurrentLocationRepository;

import javax.inject.Provider;

public final class WearSyncWorker_MembersInjector implements MembersInjector<WearSyncWorker> {
  private final Provider<RestRepository> restRepositoryProvider;

  private final Provider<DBRoomHelper> dbRoomHelperProvider;

  private final Provider<CurrentLocationRepository> currentLocationRepositoryProvider;

  public WearSyncWorker_MembersInjector(Provider<RestRepository> restRepositoryProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider) {
    this.restRepositoryProvider = restRepositoryProvider;
    this.dbRoomHelperProvider = dbRoomHelperProvider;
    this.currentLocationRepositoryProvider = currentLocationRepositoryProvider;
  }

  public static MembersInjector<WearSyncWorker> create(
      Provider<RestRepository> restRepositoryProvider, Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider) {
    return new WearSyncWorker_MembersInjector(restRepositoryProvider, dbRoomHelperProvider, currentLocationRepositoryProvider);
  }

  @Override
  public void injectMembers(WearSyncWorker instance) {
    // Until this runs, the three fields hold Java's default of null. The setters do no null
    // checks, so a provider that returns null leaves its field null.
    injectRestRepository(instance, restRepositoryProvider.get());
    injectDbRoomHelper(instance, dbRoomHelperProvider.get());
    injectCurrentLocationRepository(instance, currentLocationRepositoryProvider.get());
  }

  /**
   * Static, so a caller can set this one field directly with any RestRepository without going
   * through the providers.
   */
  public static void injectRestRepository(WearSyncWorker instance, RestRepository restRepository) {
    instance.restRepository = restRepository;
  }

  public static void injectDbRoomHelper(WearSyncWorker instance, DBRoomHelper dbRoomHelper) {
    instance.dbRoomHelper = dbRoomHelper;
  }

  public static void injectCurrentLocationRepository(WearSyncWorker instance,
      CurrentLocationRepository currentLocationRepository) {
    instance.currentLocationRepository = currentLocationRepository;
  }
}
