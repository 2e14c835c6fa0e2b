/*
 * Gives a ProfileLocationsConfigurationFragment its view model factory. The one stored provider is
 * queried in injectMembers, and its result is written into the fragment's field by the static
 * setter. The fragment must already exist: injection happens after construction, so the field is
 * unset by this class before this call.
 */
package de.elletec.wetter.presentation.profile.configuration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileLocationsConfigurationFragment_MembersInjector implements MembersInjector<ProfileLocationsConfigurationFragment> {
  private final Provider<ProfileLocationsConfigurationViewModel.Factory> viewModelFactoryProvider;

  public ProfileLocationsConfigurationFragment_MembersInjector(Provider<ProfileLocationsConfigurationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  // Static factory that only forwards to the constructor.
  public static MembersInjector<ProfileLocationsConfigurationFragment> create(Provider<ProfileLocationsConfigurationViewModel.Factory> viewModelFactoryProvider) {
    return new ProfileLocationsConfigurationFragment_MembersInjector(viewModelFactoryProvider);
  }

  // Adapts a javax.inject provider via Providers.asDaggerProvider so it fits the stored field.
  public static MembersInjector<ProfileLocationsConfigurationFragment> create(javax.inject.Provider<ProfileLocationsConfigurationViewModel.Factory> viewModelFactoryProvider) {
    return new ProfileLocationsConfigurationFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(ProfileLocationsConfigurationFragment instance) {
    // The provider is asked anew on each call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // The string must name the field the setter writes.
  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.configuration.ProfileLocationsConfigurationFragment.viewModelFactory")
  public static void injectViewModelFactory(ProfileLocationsConfigurationFragment instance, ProfileLocationsConfigurationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
