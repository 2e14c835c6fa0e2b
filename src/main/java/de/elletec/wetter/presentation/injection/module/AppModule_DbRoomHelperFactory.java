/*
 * Dagger factory that builds a DBRoomHelper through AppModule from a LegacyPreferencesHelper. get
 * resolves the provider and forwards to the static dbRoomHelper method, which calls the module and
 * throws NullPointerException if it returns null.
 */
package de.elletec.wetter.presentation.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.LegacyPreferencesHelper;

import javax.inject.Provider;

public final class AppModule_DbRoomHelperFactory implements Factory<DBRoomHelper> {
  private final AppModule module;

  private final Provider<LegacyPreferencesHelper> legacyPreferencesHelperProvider;

  public AppModule_DbRoomHelperFactory(AppModule module,
      Provider<LegacyPreferencesHelper> legacyPreferencesHelperProvider) {
    this.module = module;
    this.legacyPreferencesHelperProvider = legacyPreferencesHelperProvider;
  }

  @Override
  public DBRoomHelper get() {
    // The legacy preferences provider is queried on every call, so the module sees whatever
    // instance that provider currently returns.
    return dbRoomHelper(module, legacyPreferencesHelperProvider.get());
  }

  public static AppModule_DbRoomHelperFactory create(AppModule module,
      Provider<LegacyPreferencesHelper> legacyPreferencesHelperProvider) {
    return new AppModule_DbRoomHelperFactory(module, legacyPreferencesHelperProvider);
  }

  public static DBRoomHelper dbRoomHelper(AppModule instance,
      LegacyPreferencesHelper legacyPreferencesHelper) {
    return Preconditions.checkNotNullFromProvides(instance.dbRoomHelper(legacyPreferencesHelper));
  }
}
