/*
 * Sets the single view-model factory field of a WeatherWarningFragment. The constructor stores the
 * provider, and each injectMembers call takes one value from it and writes the field through the
 * static setter. The two create overloads differ only in the provider type they accept.
 */
package de.elletec.wetter.presentation.forecast.warnings;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeatherWarningFragment_MembersInjector implements MembersInjector<WeatherWarningFragment> {
  // The provider is resolved on every injectMembers call, not once at construction.
  private final Provider<WeatherWarningViewModel.Factory> viewModelFactoryProvider;

  public WeatherWarningFragment_MembersInjector(Provider<WeatherWarningViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WeatherWarningFragment> create(Provider<WeatherWarningViewModel.Factory> viewModelFactoryProvider) {
    return new WeatherWarningFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static MembersInjector<WeatherWarningFragment> create(javax.inject.Provider<WeatherWarningViewModel.Factory> viewModelFactoryProvider) {
    // The javax provider is wrapped so the instance holds a Dagger Provider either way.
    return new WeatherWarningFragment_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  // The only injected field, so a failing get() leaves the fragment's factory field untouched.
  @Override
  public void injectMembers(WeatherWarningFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Assigns the field directly with no null check; the field must not be private for this to
  // compile.
  @InjectedFieldSignature("de.elletec.wetter.presentation.forecast.warnings.WeatherWarningFragment.viewModelFactory")
  public static void injectViewModelFactory(WeatherWarningFragment instance, WeatherWarningViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
