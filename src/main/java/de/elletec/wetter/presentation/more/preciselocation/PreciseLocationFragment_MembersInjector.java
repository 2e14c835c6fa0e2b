/*
 * Fills the two injectable fields of a PreciseLocationFragment, its screen-view reporter and its
 * view-model factory, from providers stored when the injector is built. A caller gets an injector
 * through one of the create overloads and then calls injectMembers for each fragment instance. The
 * static inject methods can also set a single field on their own. Each injectMembers call asks
 * both providers again, so whether fragments share an object depends only on the providers
 * supplied.
 */
package de.elletec.wetter.presentation.more.preciselocation;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.presentation.tracking.ScreenViewReporting;

public final class PreciseLocationFragment_MembersInjector implements MembersInjector<PreciseLocationFragment> {
  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<PreciseLocationViewModel.Factory> viewModelFactoryProvider;

  public PreciseLocationFragment_MembersInjector(
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<PreciseLocationViewModel.Factory> viewModelFactoryProvider) {
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Overload for providers that already have Dagger's internal Provider type; they are stored as
   * given, without wrapping.
   */
  public static MembersInjector<PreciseLocationFragment> create(
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<PreciseLocationViewModel.Factory> viewModelFactoryProvider) {
    return new PreciseLocationFragment_MembersInjector(screenViewReportingProvider, viewModelFactoryProvider);
  }

  public static MembersInjector<PreciseLocationFragment> create(
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<PreciseLocationViewModel.Factory> viewModelFactoryProvider) {
    // Wraps each javax.inject.Provider with Providers.asDaggerProvider, so both create overloads
    // end up with the same field type.
    return new PreciseLocationFragment_MembersInjector(Providers.<ScreenViewReporting>asDaggerProvider(screenViewReportingProvider), Providers.<PreciseLocationViewModel.Factory>asDaggerProvider(viewModelFactoryProvider));
  }

  @Override
  public void injectMembers(PreciseLocationFragment instance) {
    // Screen-view reporting is set before the view-model factory. The fields are written directly,
    // so they must stay visible to this package, which means they cannot be private.
    injectScreenViewReporting(instance, screenViewReportingProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectScreenViewReporting(PreciseLocationFragment instance,
      ScreenViewReporting screenViewReporting) {
    instance.screenViewReporting = screenViewReporting;
  }

  public static void injectViewModelFactory(PreciseLocationFragment instance,
      PreciseLocationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
