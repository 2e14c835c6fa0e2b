/*
 * Gives a VacationWidgetSettingsActivity its view-model factory. One provider is kept from
 * construction, and each injectMembers call resolves it and writes the result to the activity's
 * viewModelFactory field via injectViewModelFactory.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VacationWidgetSettingsActivity_MembersInjector implements MembersInjector<VacationWidgetSettingsActivity> {
  // The type is referenced without an import, so the view model and its nested Factory type must
  // live in this same package.
  private final Provider<VacationWidgetSettingsViewModel.Factory> viewModelFactoryProvider;

  public VacationWidgetSettingsActivity_MembersInjector(Provider<VacationWidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VacationWidgetSettingsActivity> create(Provider<VacationWidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new VacationWidgetSettingsActivity_MembersInjector(viewModelFactoryProvider);
  }

  public static MembersInjector<VacationWidgetSettingsActivity> create(javax.inject.Provider<VacationWidgetSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new VacationWidgetSettingsActivity_MembersInjector(Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(VacationWidgetSettingsActivity instance) {
    // No null check is made here. A provider returning null leaves the field null, and a null
    // provider fails at this line rather than at construction.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsActivity.viewModelFactory")
  public static void injectViewModelFactory(VacationWidgetSettingsActivity instance, VacationWidgetSettingsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
