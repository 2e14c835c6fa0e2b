/*
 * Injects a RestRepository and a DBRoomHelper into a VacationWidgetUpdater. Both providers are
 * held from create or the constructor. injectMembers reads the REST provider first, then the
 * database provider, and stores each value through a static setter that can also be called by
 * itself.
 */
package de.elletec.wetter.presentation.widget.service;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.net.RestRepository;

import javax.inject.Provider;

public final class VacationWidgetUpdater_MembersInjector implements MembersInjector<VacationWidgetUpdater> {
  private final Provider<RestRepository> restRepositoryProvider;

  private final Provider<DBRoomHelper> databaseHelperProvider;

  public VacationWidgetUpdater_MembersInjector(Provider<RestRepository> restRepositoryProvider,
      Provider<DBRoomHelper> databaseHelperProvider) {
    this.restRepositoryProvider = restRepositoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<VacationWidgetUpdater> create(
      Provider<RestRepository> restRepositoryProvider,
      Provider<DBRoomHelper> databaseHelperProvider) {
    return new VacationWidgetUpdater_MembersInjector(restRepositoryProvider, databaseHelperProvider);
  }

  @Override
  public void injectMembers(VacationWidgetUpdater instance) {
    // Fields are overwritten on every call, so injecting an updater twice swaps in whatever the
    // providers return the second time.
    injectRestRepository(instance, restRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
  }

  public static void injectRestRepository(VacationWidgetUpdater instance,
      RestRepository restRepository) {
    instance.restRepository = restRepository;
  }

  public static void injectDatabaseHelper(VacationWidgetUpdater instance,
      DBRoomHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
