/*
 * Supplies the factory object for VacationWidgetViewModel by passing a database helper and a
 * repository to AppModule's vacationWidgetViewModelFactory method. Get pulls both dependencies
 * from their providers on each call and hands them to the static method. Callers that already hold
 * both inputs can call that static method directly.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.net.Repository;
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidgetViewModel;

import javax.inject.Provider;

public final class AppModule_VacationWidgetViewModelFactoryFactory implements Factory<VacationWidgetViewModel.Factory> {
  private final AppModule module;

  private final Provider<DBRoomHelper> dbRoomHelperProvider;

  private final Provider<Repository> restRepositoryProvider;

  public AppModule_VacationWidgetViewModelFactoryFactory(AppModule module,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<Repository> restRepositoryProvider) {
    this.module = module;
    this.dbRoomHelperProvider = dbRoomHelperProvider;
    this.restRepositoryProvider = restRepositoryProvider;
  }

  @Override
  public VacationWidgetViewModel.Factory get() {
    // Each call asks the module again, so this class never caches the returned Factory.
    return vacationWidgetViewModelFactory(module, dbRoomHelperProvider.get(), restRepositoryProvider.get());
  }

  public static AppModule_VacationWidgetViewModelFactoryFactory create(AppModule module,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<Repository> restRepositoryProvider) {
    return new AppModule_VacationWidgetViewModelFactoryFactory(module, dbRoomHelperProvider, restRepositoryProvider);
  }

  public static VacationWidgetViewModel.Factory vacationWidgetViewModelFactory(AppModule instance,
      DBRoomHelper dbRoomHelper, Repository restRepository) {
    // A null from the module method raises NullPointerException here instead of at first use.
    return Preconditions.checkNotNullFromProvides(instance.vacationWidgetViewModelFactory(dbRoomHelper, restRepository));
  }
}
