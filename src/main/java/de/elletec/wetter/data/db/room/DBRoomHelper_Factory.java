/*
 * Dagger factory that builds a DBRoomHelper from a Context and a LegacyPreferencesHelper, each
 * taken from its provider.
 */
package de.elletec.wetter.data.db.room;

import android.content.Context;

import dagger.internal.Factory;

import de.elletec.wetter.data.helper.LegacyPreferencesHelper;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DBRoomHelper_Factory implements Factory<DBRoomHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<LegacyPreferencesHelper> legacyPreferencesHelperProvider;

  public DBRoomHelper_Factory(Provider<Context> contextProvider,
      Provider<LegacyPreferencesHelper> legacyPreferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.legacyPreferencesHelperProvider = legacyPreferencesHelperProvider;
  }

  @Override
  public DBRoomHelper get() {
    // Nothing is cached here: each call to get() asks both providers again and returns a new
    // DBRoomHelper.
    return newInstance(contextProvider.get(), legacyPreferencesHelperProvider.get());
  }

  public static DBRoomHelper_Factory create(Provider<Context> contextProvider,
      Provider<LegacyPreferencesHelper> legacyPreferencesHelperProvider) {
    return new DBRoomHelper_Factory(contextProvider, legacyPreferencesHelperProvider);
  }

  // Lets a caller that already holds both dependencies build the helper without going through
  // providers.
  public static DBRoomHelper newInstance(Context context,
      LegacyPreferencesHelper legacyPreferencesHelper) {
    return new DBRoomHelper(context, legacyPreferencesHelper);
  }
}
