/*
 * Fills the three dependency fields of a GlanceRainForecastWidgetReceiver from providers this
 * injector holds, following Dagger's MembersInjector contract. The providers arrive once, through
 * the constructor or one of the two create factories, and stay fixed in final fields. Each
 * injectMembers call asks every provider for a value and hands it to a static inject method that
 * writes one field. The static inject methods can also be called alone to set a single field. They
 * write the receiver's fields directly from another class, so those fields cannot be private.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

/**
 * Silences unchecked and raw-type warnings for the whole class; it changes no behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlanceRainForecastWidgetReceiver_MembersInjector implements MembersInjector<GlanceRainForecastWidgetReceiver> {
  // The provider is stored but not resolved here: get() is only called inside injectMembers, so a
  // failing binding shows up there rather than at construction.
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<GetRainCastUseCase> getRainCastUseCaseProvider;

  public GlanceRainForecastWidgetReceiver_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetRainCastUseCase> getRainCastUseCaseProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.getRainCastUseCaseProvider = getRainCastUseCaseProvider;
  }

  public static MembersInjector<GlanceRainForecastWidgetReceiver> create(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetRainCastUseCase> getRainCastUseCaseProvider) {
    return new GlanceRainForecastWidgetReceiver_MembersInjector(analyticsReportingProvider, getSavedLocationUseCaseProvider, getRainCastUseCaseProvider);
  }

  // Accepts javax.inject providers and wraps each with Providers.asDaggerProvider, so callers
  // holding either provider type reach the same constructor.
  public static MembersInjector<GlanceRainForecastWidgetReceiver> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<GetRainCastUseCase> getRainCastUseCaseProvider) {
    return new GlanceRainForecastWidgetReceiver_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(getRainCastUseCaseProvider));
  }

  @Override
  public void injectMembers(GlanceRainForecastWidgetReceiver instance) {
    // Fields are set in this fixed order. If a get() throws, the fields set before it keep their
    // new values and the later ones stay as they were.
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
    injectGetRainCastUseCase(instance, getRainCastUseCaseProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver.analyticsReporting")
  public static void injectAnalyticsReporting(GlanceRainForecastWidgetReceiver instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver.getSavedLocationUseCase")
  public static void injectGetSavedLocationUseCase(GlanceRainForecastWidgetReceiver instance, GetSavedLocationUseCase getSavedLocationUseCase) {
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver.getRainCastUseCase")
  public static void injectGetRainCastUseCase(GlanceRainForecastWidgetReceiver instance, GetRainCastUseCase getRainCastUseCase) {
    instance.getRainCastUseCase = getRainCastUseCase;
  }
}
