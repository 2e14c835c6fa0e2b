/*
 * Puts a DBRoomHelper and a CurrentLocationRepository into the matching fields of a
 * ForegroundLocationService. The constructor or create keeps both providers. injectMembers reads
 * the database helper provider and then the repository provider, passing each value to its static
 * setter, so both fields are set once the call returns normally.
 */
package de.elletec.wetter.presentation.widget.service;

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
    return new ForegroundLocationService_MembersInjector(databaseHelperProvider,
        currentLocationRepositoryProvider);
  }

  @Override
  public void injectMembers(ForegroundLocationService instance) {
    // Provider.get runs before the field write, so a null instance still triggers the provider and
    // only then fails with a NullPointerException on the assignment.
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectCurrentLocationRepository(instance, currentLocationRepositoryProvider.get());
  }

  public static void injectDatabaseHelper(ForegroundLocationService instance,
      DBRoomHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectCurrentLocationRepository(ForegroundLocationService instance,
      CurrentLocationRepository currentLocationRepository) {
    instance.currentLocationRepository = currentLocationRepository;
  }
}
