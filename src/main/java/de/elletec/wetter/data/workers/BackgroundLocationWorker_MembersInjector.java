/*
 * Fills the two injectable fields of a BackgroundLocationWorker, the location repository and the
 * Room database helper, from Dagger providers. The constructor or create stores the providers.
 * injectMembers then asks each provider for a value once per worker and hands it to a static
 * setter. Those setters can also be called directly with ready-made objects.
 */
package de.elletec.wetter.data.workers;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.repository.CurrentLocationRepository;

import javax.inject.Provider;

public final class BackgroundLocationWorker_MembersInjector implements MembersInjector<BackgroundLocationWorker> {
  private final Provider<CurrentLocationRepository> currentLocationRepositoryProvider;

  private final Provider<DBRoomHelper> dbRoomHelperProvider;

  public BackgroundLocationWorker_MembersInjector(Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider) {
    this.currentLocationRepositoryProvider = currentLocationRepositoryProvider;
    this.dbRoomHelperProvider = dbRoomHelperProvider;
  }

  public static MembersInjector<BackgroundLocationWorker> create(
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider) {
    return new BackgroundLocationWorker_MembersInjector(currentLocationRepositoryProvider, dbRoomHelperProvider);
  }

  @Override
  public void injectMembers(BackgroundLocationWorker instance) {
    // Each get call yields whatever the provider supplies at that moment, so two workers share an
    // object only if the provider returns the same one.
    injectCurrentLocationRepository(instance, currentLocationRepositoryProvider.get());
    injectDbRoomHelper(instance, dbRoomHelperProvider.get());
  }

  public static void injectCurrentLocationRepository(BackgroundLocationWorker instance,
      CurrentLocationRepository currentLocationRepository) {
    instance.currentLocationRepository = currentLocationRepository;
  }

  public static void injectDbRoomHelper(BackgroundLocationWorker instance, DBRoomHelper dbRoomHelper) {
    instance.dbRoomHelper = dbRoomHelper;
  }
}
