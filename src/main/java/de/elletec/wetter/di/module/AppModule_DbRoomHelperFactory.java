/*
 * Supplies a DBRoomHelper by resolving a LegacyPreferencesHelper and passing it to
 * AppModule.dbRoomHelper. get resolves the input, and the static dbRoomHelper makes the call and
 * rejects a null result.
 */
package de.elletec.wetter.di.module;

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
    // Each call asks the provider again and invokes the module method again, and this factory
    // holds no instance of its own.
    return dbRoomHelper(module, legacyPreferencesHelperProvider.get());
  }

  public static AppModule_DbRoomHelperFactory create(AppModule module,
      Provider<LegacyPreferencesHelper> legacyPreferencesHelperProvider) {
    return new AppModule_DbRoomHelperFactory(module, legacyPreferencesHelperProvider);
  }

  public static DBRoomHelper dbRoomHelper(AppModule instance,
      LegacyPreferencesHelper legacyPreferencesHelper) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.dbRoomHelper(legacyPreferencesHelper));
  }
}
