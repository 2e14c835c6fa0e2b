/*
 * Supplies the Application object from the module's providesWeatherApplication method, so other
 * bindings can receive it as a plain Application. get forwards to the static method, which calls
 * the module and rejects a null result.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.app.Application;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesWeatherApplicationFactory implements Factory<Application> {
  // The module passed to create; it is the only state, and every get reads from it.
  private final AppModule module;

  public AppModule_ProvidesWeatherApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesWeatherApplication(module);
  }

  public static AppModule_ProvidesWeatherApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesWeatherApplicationFactory(module);
  }

  public static Application providesWeatherApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesWeatherApplication());
  }
}
