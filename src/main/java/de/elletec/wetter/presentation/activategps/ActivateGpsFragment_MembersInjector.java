/*
 * Fills the three dependency fields of an ActivateGpsFragment that already exists, so the fragment
 * can be created first and receive its collaborators afterwards. The providers are stored once at
 * construction. Each injectMembers call asks every provider for a value and hands it to the
 * matching static setter, which writes the field directly.
 */
package de.elletec.wetter.presentation.activategps;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.activities.SourcePointReadyViewModel;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivateGpsFragment_MembersInjector implements MembersInjector<ActivateGpsFragment> {
  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider;

  private final Provider<ActivateGpsViewModel.Factory> viewModelFactoryProvider;

  // Stores the providers without calling them, so no dependency is resolved until injectMembers
  // runs.
  public ActivateGpsFragment_MembersInjector(
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider,
      Provider<ActivateGpsViewModel.Factory> viewModelFactoryProvider) {
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.sourcePointReadyViewModelFactoryProvider = sourcePointReadyViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ActivateGpsFragment> create(
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider,
      Provider<ActivateGpsViewModel.Factory> viewModelFactoryProvider) {
    return new ActivateGpsFragment_MembersInjector(screenViewReportingProvider, sourcePointReadyViewModelFactoryProvider, viewModelFactoryProvider);
  }

  // Overload for javax.inject providers: each is wrapped by Providers.asDaggerProvider, so the
  // fields only ever hold dagger.internal.Provider.
  public static MembersInjector<ActivateGpsFragment> create(
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<SourcePointReadyViewModel.SourcePointReadyViewModelFactory> sourcePointReadyViewModelFactoryProvider,
      javax.inject.Provider<ActivateGpsViewModel.Factory> viewModelFactoryProvider) {
    return new ActivateGpsFragment_MembersInjector(Providers.asDaggerProvider(screenViewReportingProvider), Providers.asDaggerProvider(sourcePointReadyViewModelFactoryProvider), Providers.asDaggerProvider(viewModelFactoryProvider));
  }

  // Runs the three setters in a fixed order and calls each provider once per call; calling it
  // again on the same fragment replaces all three fields with whatever the providers return then.
  @Override
  public void injectMembers(ActivateGpsFragment instance) {
    injectScreenViewReporting(instance, screenViewReportingProvider.get());
    injectSourcePointReadyViewModelFactory(instance, sourcePointReadyViewModelFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // These static setters assign straight to the fragment's fields, so those fields must stay
  // visible within this package; making them private would stop this code compiling. Each setter
  // can also be called alone to set a single field.
  public static void injectScreenViewReporting(ActivateGpsFragment instance,
      ScreenViewReporting screenViewReporting) {
    instance.screenViewReporting = screenViewReporting;
  }

  public static void injectSourcePointReadyViewModelFactory(ActivateGpsFragment instance,
      SourcePointReadyViewModel.SourcePointReadyViewModelFactory sourcePointReadyViewModelFactory) {
    instance.sourcePointReadyViewModelFactory = sourcePointReadyViewModelFactory;
  }

  public static void injectViewModelFactory(ActivateGpsFragment instance,
      ActivateGpsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
