/*
 * Builds the AppDatabase for Dagger by giving AppModule.provideDatabase a Context and a
 * MigratePreferencesToRoomHelper, each taken from its own provider. Each get() fetches both
 * dependencies and calls the module method again, so this factory holds no database, and any reuse
 * of one instance has to be arranged outside it. checkNotNullFromProvides rejects a null database
 * with a NullPointerException. The create overloads accept either javax.inject or Dagger providers
 * and wrap the former.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.Context;
import de.elletec.wetter.data.local.room.AppDatabase;
import de.elletec.wetter.data.local.room.MigratePreferencesToRoomHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  // Its provider is called on every get(), so a helper is obtained whenever this factory is asked
  // for a database.
  private final Provider<MigratePreferencesToRoomHelper> migratePreferencesToRoomHelperProvider;

  public AppModule_ProvideDatabaseFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<MigratePreferencesToRoomHelper> migratePreferencesToRoomHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.migratePreferencesToRoomHelperProvider = migratePreferencesToRoomHelperProvider;
  }

  @Override
  public AppDatabase get() {
    // The Context is fetched before the helper, following Java's left-to-right argument order.
    return provideDatabase(module, contextProvider.get(), migratePreferencesToRoomHelperProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<MigratePreferencesToRoomHelper> migratePreferencesToRoomHelperProvider) {
    return new AppModule_ProvideDatabaseFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(migratePreferencesToRoomHelperProvider));
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<MigratePreferencesToRoomHelper> migratePreferencesToRoomHelperProvider) {
    return new AppModule_ProvideDatabaseFactory(module, contextProvider, migratePreferencesToRoomHelperProvider);
  }

  public static AppDatabase provideDatabase(AppModule instance, Context context, MigratePreferencesToRoomHelper migratePreferencesToRoomHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context, migratePreferencesToRoomHelper));
  }
}
