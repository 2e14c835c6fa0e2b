/*
 * Fills the databaseHelper and currentLocationRepository fields of a ForegroundLocationService
 * that is already constructed. One Provider is kept per field, and injectMembers takes a value
 * from each and hands it to the matching static setter, which can also be called alone to set a
 * single field.
 */
package de.elletec.wetter.service;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.repository.CurrentLocationRepository;

import javax.inject.Provider;

public final class ForegroundLocationService_MembersInjector implements MembersInjector<ForegroundLocationService> {
  private final Provider<DBRoomHelper> databaseHelperProvider;

  private final Provider<CurrentLocationRepository> currentLocationRepositoryProvider;

  public ForegroundLocationService_MembersInjector(Provider<DBRoomHelper> databaseHelperProvider,
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.currentLocationRepositoryProvider = currentLocationRepositoryProvider;
  }

  public static MembersInjector<ForegroundLocationService> create(
      Provider<DBRoomHelper> databaseHelperProvider,
      Provider<CurrentLocationRepository> currentLocationRepositoryProvider) {
    return new ForegroundLocationService_MembersInjector(databaseHelperProvider, currentLocationRepositoryProvider);
  }

  @Override
  public void injectMembers(ForegroundLocationService instance) {
    // The database helper is set first, then the repository. A second call to injectMembers asks
    // the providers again and may replace both values.
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectCurrentLocationRepository(instance, currentLocationRepositoryProvider.get());
  }

  public static void injectDatabaseHelper(ForegroundLocationService instance,
      DBRoomHelper databaseHelper) {
    // The field is assigned directly, so it must be visible from this package, and null is not
    // checked.
    instance.databaseHelper = databaseHelper;
  }

  public static void injectCurrentLocationRepository(ForegroundLocationService instance,
      CurrentLocationRepository currentLocationRepository) {
    instance.currentLocationRepository = currentLocationRepository;
  }
}
