/*
 * Supplies SharedPreferences for injection by calling the module's providesAppPreferences method.
 * get and the static providesAppPreferences share one path, so code without a factory can still
 * get the value with the same null check.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.SharedPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesAppPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvidesAppPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return providesAppPreferences(module);
  }

  public static AppModule_ProvidesAppPreferencesFactory create(AppModule module) {
    return new AppModule_ProvidesAppPreferencesFactory(module);
  }

  public static SharedPreferences providesAppPreferences(AppModule instance) {
    // A null return from the module stops here with a NullPointerException, so it never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesAppPreferences());
  }
}
