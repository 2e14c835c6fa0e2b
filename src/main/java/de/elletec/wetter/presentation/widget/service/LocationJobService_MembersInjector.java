/*
 * Injects a CurrentLocationRepository and a DBRoomHelper into a LocationJobService. Unlike the
 * foreground location injector, it reads the repository provider before the database helper
 * provider. injectMembers takes one value from each and stores it through the static setters,
 * which also work on their own.
 */
package de.elletec.wetter.presentation.widget.service;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.repository.CurrentLocationRepository;

import javax.inject.Provider;

public final class LocationJobService_MembersInjector implements MembersInjector<LocationJobService> {
  private final Provider<CurrentLocationRepository> currentLocationRepositoryProvider;

  private final Provider<DBRoomHelper> databaseHelperProvider;

  public LocationJobService_MembersInjector(
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
      Provider<DBRoomHelper> databaseHelperProvider) {
    this.currentLocationRepositoryProvider = currentLocationRepositoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<LocationJobService> create(
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider,
      Provider<DBRoomHelper> databaseHelperProvider) {
    // create only wraps the constructor and keeps the repository-then-database argument order.
    return new LocationJobService_MembersInjector(currentLocationRepositoryProvider, databaseHelperProvider);
  }

  @Override
  public void injectMembers(LocationJobService instance) {
    injectCurrentLocationRepository(instance, currentLocationRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
  }

  public static void injectCurrentLocationRepository(LocationJobService instance,
      CurrentLocationRepository currentLocationRepository) {
    instance.currentLocationRepository = currentLocationRepository;
  }

  public static void injectDatabaseHelper(LocationJobService instance, DBRoomHelper databaseHelper) {
    // This is a direct field write, so the service's databaseHelper must stay reachable from this
    // package. A null helper is stored without complaint.
    instance.databaseHelper = databaseHelper;
  }
}
