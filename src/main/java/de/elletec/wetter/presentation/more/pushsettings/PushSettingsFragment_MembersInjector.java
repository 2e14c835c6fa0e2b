/*
 * Sets the single injectable field of a PushSettingsFragment, its view-model factory, from a
 * provider held by the injector. Callers get an injector through create, which accepts either
 * Dagger's internal Provider or a javax.inject.Provider. The javax.inject.Provider is wrapped with
 * Providers.asDaggerProvider. Callers then call injectMembers once per fragment instance.
 */
package de.elletec.wetter.presentation.more.pushsettings;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PushSettingsFragment_MembersInjector implements MembersInjector<PushSettingsFragment> {
  private final Provider<PushSettingsViewModel.Factory> viewModelFactoryProvider;

  public PushSettingsFragment_MembersInjector(
      Provider<PushSettingsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PushSettingsFragment> create(
      Provider<PushSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new PushSettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static MembersInjector<PushSettingsFragment> create(
      javax.inject.Provider<PushSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new PushSettingsFragment_MembersInjector(Providers.<PushSettingsViewModel.Factory>asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(PushSettingsFragment instance) {
    // Asks the provider again for every fragment injected, rather than caching one factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PushSettingsFragment instance,
      PushSettingsViewModel.Factory viewModelFactory) {
    // Plain field write, so the fragment's field must be accessible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
