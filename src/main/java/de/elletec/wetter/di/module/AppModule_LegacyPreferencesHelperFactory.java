/*
 * Provides a MigratePreferencesToRoomHelper to Dagger, built by AppModule.legacyPreferencesHelper
 * from the SharedPreferences that preferencesProvider returns. Each get() fetches the preferences
 * and calls the module method anew, storing nothing between calls. A null from the module method
 * does not reach the graph, because checkNotNullFromProvides throws a NullPointerException
 * instead.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.SharedPreferences;
import de.elletec.wetter.data.local.room.MigratePreferencesToRoomHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_LegacyPreferencesHelperFactory implements Factory<MigratePreferencesToRoomHelper> {
  private final AppModule module;

  // Read once per get(), and its result goes unchanged into the module method.
  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_LegacyPreferencesHelperFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MigratePreferencesToRoomHelper get() {
    return legacyPreferencesHelper(module, preferencesProvider.get());
  }

  public static AppModule_LegacyPreferencesHelperFactory create(AppModule module,
      javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_LegacyPreferencesHelperFactory(module, Providers.asDaggerProvider(preferencesProvider));
  }

  public static AppModule_LegacyPreferencesHelperFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_LegacyPreferencesHelperFactory(module, preferencesProvider);
  }

  // Static path that skips providers, so callers already holding the module and the preferences
  // can build the helper directly with the same null check.
  public static MigratePreferencesToRoomHelper legacyPreferencesHelper(AppModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.legacyPreferencesHelper(preferences));
  }
}
