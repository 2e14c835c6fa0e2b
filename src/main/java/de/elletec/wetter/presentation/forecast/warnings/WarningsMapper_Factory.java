/*
 * Builds WarningsMapper instances from a ResourceProvider supplied by a provider. get() resolves
 * the provider and constructs a new mapper each time; newInstance does the construction from a
 * value already in hand.
 */
package de.elletec.wetter.presentation.forecast.warnings;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.util.ResourceProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WarningsMapper_Factory implements Factory<WarningsMapper> {
  // Only the provider is stored, so the ResourceProvider is fetched anew on each get().
  private final Provider<ResourceProvider> resourceProviderProvider;

  public WarningsMapper_Factory(Provider<ResourceProvider> resourceProviderProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
  }

  // Nothing is cached here: two get() calls build two separate WarningsMapper objects.
  @Override
  public WarningsMapper get() {
    return newInstance(resourceProviderProvider.get());
  }

  // Wraps a javax provider so the constructor only receives Dagger providers.
  public static WarningsMapper_Factory create(javax.inject.Provider<ResourceProvider> resourceProviderProvider) {
    return new WarningsMapper_Factory(Providers.asDaggerProvider(resourceProviderProvider));
  }

  public static WarningsMapper_Factory create(Provider<ResourceProvider> resourceProviderProvider) {
    return new WarningsMapper_Factory(resourceProviderProvider);
  }

  // Static path that bypasses providers entirely; it needs a ResourceProvider the caller already
  // has.
  public static WarningsMapper newInstance(ResourceProvider resourceProvider) {
    return new WarningsMapper(resourceProvider);
  }
}
