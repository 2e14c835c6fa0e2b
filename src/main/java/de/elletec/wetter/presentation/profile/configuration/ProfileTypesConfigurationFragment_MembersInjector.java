/*
 * Injects the view model factory into a ProfileTypesConfigurationFragment that has already been
 * created. injectMembers reads the single provider and passes the factory to the static setter,
 * which assigns the field. Before injectMembers runs, the field has not been set by this class.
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
public final class ProfileTypesConfigurationFragment_MembersInjector implements MembersInjector<ProfileTypesConfigurationFragment> {
  // Kept for the injector's lifetime and queried once per injectMembers call.
  private final Provider<ProfileTypesConfigurationViewModel.Factory> viewModelFactoryProvider;

  public ProfileTypesConfigurationFragment_MembersInjector(Provider<ProfileTypesConfigurationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileTypesConfigurationFragment> create(Provider<ProfileTypesConfigurationViewModel.Factory> viewModelFactoryProvider) {
    return new ProfileTypesConfigurationFragment_MembersInjector(viewModelFactoryProvider);
  }

  // javax.inject providers are converted with Providers.asDaggerProvider before the constructor
  // stores them.
  public static MembersInjector<ProfileTypesConfigurationFragment> create(javax.inject.Provider<ProfileTypesConfigurationViewModel.Factory> viewModelFactoryProvider) {
    return new ProfileTypesConfigurationFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(ProfileTypesConfigurationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.profile.configuration.ProfileTypesConfigurationFragment.viewModelFactory")
  public static void injectViewModelFactory(ProfileTypesConfigurationFragment instance, ProfileTypesConfigurationViewModel.Factory viewModelFactory) {
    // Direct field write; the value is not checked here.
    instance.viewModelFactory = viewModelFactory;
  }
}
