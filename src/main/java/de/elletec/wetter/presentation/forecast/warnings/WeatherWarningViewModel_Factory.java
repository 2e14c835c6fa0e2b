/*
 * Builds WeatherWarningViewModel instances that need both injected dependencies and
 * WeatherWarningFragmentArgs known only at the call site. It holds providers for the
 * saved-location use case, the warnings mapper and screen-view reporting. get(args) resolves all
 * three and combines them with the caller's arguments. It does not implement Dagger's Factory
 * interface, because that interface's get() takes no parameters and could not accept the args.
 */
package de.elletec.wetter.presentation.forecast.warnings;

import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeatherWarningViewModel_Factory {
  // Kept as providers so each get(args) call obtains current instances rather than ones fixed at
  // construction.
  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<WarningsMapper> mapperProvider;

  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  public WeatherWarningViewModel_Factory(
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<WarningsMapper> mapperProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider) {
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.mapperProvider = mapperProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
  }

  // The three dependencies are resolved in declaration order, before the constructor runs. The
  // args are passed through as given.
  public WeatherWarningViewModel get(WeatherWarningFragmentArgs args) {
    return newInstance(getSavedLocationUseCaseProvider.get(), mapperProvider.get(), screenViewReportingProvider.get(), args);
  }

  // Overload for javax.inject providers, each adapted with Providers.asDaggerProvider before being
  // stored.
  public static WeatherWarningViewModel_Factory create(
      javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<WarningsMapper> mapperProvider,
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider) {
    return new WeatherWarningViewModel_Factory(Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(mapperProvider), Providers.asDaggerProvider(screenViewReportingProvider));
  }

  public static WeatherWarningViewModel_Factory create(
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<WarningsMapper> mapperProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider) {
    return new WeatherWarningViewModel_Factory(getSavedLocationUseCaseProvider, mapperProvider, screenViewReportingProvider);
  }

  // Constructor argument order is use case, mapper, reporting, then args; callers using this
  // static path must pass the values in that order.
  public static WeatherWarningViewModel newInstance(GetSavedLocationUseCase getSavedLocationUseCase,
      WarningsMapper mapper, ScreenViewReporting screenViewReporting,
      WeatherWarningFragmentArgs args) {
    return new WeatherWarningViewModel(getSavedLocationUseCase, mapper, screenViewReporting, args);
  }
}
