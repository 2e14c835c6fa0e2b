/*
 * Supplies the ResourceProvider from the module's resourceProvider method. get and the static
 * resourceProvider method share one path: the module is called each time, and a null result raises
 * NullPointerException instead of being injected.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.util.ResourceProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ResourceProviderFactory implements Factory<ResourceProvider> {
  // Bound once by the constructor and read on every get.
  private final AppModule module;

  public AppModule_ResourceProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ResourceProvider get() {
    return resourceProvider(module);
  }

  public static AppModule_ResourceProviderFactory create(AppModule module) {
    return new AppModule_ResourceProviderFactory(module);
  }

  public static ResourceProvider resourceProvider(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.resourceProvider());
  }
}
