/*
 * Fills the viewModelFactory field of a VacationWidgetActivity from a Dagger Provider. The
 * constructor or create stores the provider. injectMembers then pulls one factory from it and
 * hands it to the static setter, which can also be called directly with a ready factory.
 */
package de.elletec.wetter.presentation.ui.widgetsettings.vacation;

import dagger.MembersInjector;

import de.elletec.wetter.presentation.ui.viewmodel.VacationWidgetViewModel;

import javax.inject.Provider;

public final class VacationWidgetActivity_MembersInjector implements MembersInjector<VacationWidgetActivity> {
  private final Provider<VacationWidgetViewModel.Factory> viewModelFactoryProvider;

  public VacationWidgetActivity_MembersInjector(
      Provider<VacationWidgetViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VacationWidgetActivity> create(
      Provider<VacationWidgetViewModel.Factory> viewModelFactoryProvider) {
    return new VacationWidgetActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VacationWidgetActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VacationWidgetActivity instance,
      VacationWidgetViewModel.Factory viewModelFactory) {
    // This is a plain field write with no null check, so a null factory is stored as is. The
    // activity's field must stay reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
