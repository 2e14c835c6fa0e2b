/*
 * Fills five fields of a GlanceCurrentWeatherWidgetReceiver, one analytics reporter and four use
 * cases, from providers the injector holds. The providers are fixed once, through the constructor
 * or a create overload. injectMembers then reads each provider and hands the value to a static
 * method that assigns one field. Because those static methods take the value itself rather than a
 * provider, any single field can also be set on its own.
 */
package de.elletec.wetter.presentation.widget.glance.currentweather;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase;
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlanceCurrentWeatherWidgetReceiver_MembersInjector implements MembersInjector<GlanceCurrentWeatherWidgetReceiver> {
  // Providers are stored as given and are not read until injectMembers runs, so building the
  // injector creates none of the five values.
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider;

  private final Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider;

  private final Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider;

  public GlanceCurrentWeatherWidgetReceiver_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider) {
    // The fields are final, so an injector keeps the providers it was built with, and other
    // providers need a new injector.
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.getExtendedDayBoxUseCaseProvider = getExtendedDayBoxUseCaseProvider;
    this.getCurrentConditionUseCaseProvider = getCurrentConditionUseCaseProvider;
    this.getYesterdayConditionUseCaseProvider = getYesterdayConditionUseCaseProvider;
  }

  public static MembersInjector<GlanceCurrentWeatherWidgetReceiver> create(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider) {
    return new GlanceCurrentWeatherWidgetReceiver_MembersInjector(analyticsReportingProvider, getSavedLocationUseCaseProvider, getExtendedDayBoxUseCaseProvider, getCurrentConditionUseCaseProvider, getYesterdayConditionUseCaseProvider);
  }

  // Accepts javax.inject providers and wraps each with Providers.asDaggerProvider, so the injector
  // stores the same provider type whichever overload builds it.
  public static MembersInjector<GlanceCurrentWeatherWidgetReceiver> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      javax.inject.Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      javax.inject.Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider) {
    return new GlanceCurrentWeatherWidgetReceiver_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(getExtendedDayBoxUseCaseProvider), Providers.asDaggerProvider(getCurrentConditionUseCaseProvider), Providers.asDaggerProvider(getYesterdayConditionUseCaseProvider));
  }

  // Reads each provider once per call, in the order of the field declarations. If one get()
  // throws, the fields before it are already set and the ones after it keep their old values.
  @Override
  public void injectMembers(GlanceCurrentWeatherWidgetReceiver instance) {
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
    injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCaseProvider.get());
    injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCaseProvider.get());
    injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCaseProvider.get());
  }

  // @InjectedFieldSignature records the fully qualified name of the field this method writes.
  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver.analyticsReporting")
  public static void injectAnalyticsReporting(GlanceCurrentWeatherWidgetReceiver instance, AnalyticsReporting analyticsReporting) {
    // This is a direct assignment with no null check. The field must be visible from this package,
    // and a second call replaces the earlier value.
    instance.analyticsReporting = analyticsReporting;
  }

  // Like the other inject methods, it sets exactly one field and reads no provider, so it can be
  // called without an injector instance.
  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver.getSavedLocationUseCase")
  public static void injectGetSavedLocationUseCase(GlanceCurrentWeatherWidgetReceiver instance, GetSavedLocationUseCase getSavedLocationUseCase) {
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver.getExtendedDayBoxUseCase")
  public static void injectGetExtendedDayBoxUseCase(GlanceCurrentWeatherWidgetReceiver instance, GetExtendedDayBoxUseCase getExtendedDayBoxUseCase) {
    instance.getExtendedDayBoxUseCase = getExtendedDayBoxUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver.getCurrentConditionUseCase")
  public static void injectGetCurrentConditionUseCase(GlanceCurrentWeatherWidgetReceiver instance, GetCurrentConditionUseCase getCurrentConditionUseCase) {
    instance.getCurrentConditionUseCase = getCurrentConditionUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver.getYesterdayConditionUseCase")
  public static void injectGetYesterdayConditionUseCase(GlanceCurrentWeatherWidgetReceiver instance, GetYesterdayConditionUseCase getYesterdayConditionUseCase) {
    // Runs last in injectMembers, so when it is called the analytics reporter and the other three
    // use cases are already in place.
    instance.getYesterdayConditionUseCase = getYesterdayConditionUseCase;
  }
}
