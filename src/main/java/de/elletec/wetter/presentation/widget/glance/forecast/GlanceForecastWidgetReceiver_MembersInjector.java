/*
 * Fills six fields of a GlanceForecastWidgetReceiver: five use cases, among them one for the most
 * recent article, and an analytics reporter. The injector keeps one provider per field, set by the
 * constructor or either create overload. injectMembers reads them in order and gives each value to
 * a static method that writes a single field. The analytics reporter comes last here, whereas the
 * current-weather receiver's injector sets it first.
 */
package de.elletec.wetter.presentation.widget.glance.forecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase;
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlanceForecastWidgetReceiver_MembersInjector implements MembersInjector<GlanceForecastWidgetReceiver> {
  // Stored providers are not called until injectMembers runs, so making the injector creates none
  // of the six values.
  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider;

  private final Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider;

  private final Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider;

  // Provider for the most-recent-article use case, the one field this receiver has beyond those it
  // shares by name with the current-weather receiver.
  private final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  public GlanceForecastWidgetReceiver_MembersInjector(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    // Each argument lands in the field of the same name. Since the fields are final, a different
    // set of providers needs a new injector.
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.getExtendedDayBoxUseCaseProvider = getExtendedDayBoxUseCaseProvider;
    this.getCurrentConditionUseCaseProvider = getCurrentConditionUseCaseProvider;
    this.getYesterdayConditionUseCaseProvider = getYesterdayConditionUseCaseProvider;
    this.getMostRecentArticleUseCaseProvider = getMostRecentArticleUseCaseProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
  }

  // Static factory for Dagger providers, which forwards them to the constructor in the same order.
  public static MembersInjector<GlanceForecastWidgetReceiver> create(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new GlanceForecastWidgetReceiver_MembersInjector(getSavedLocationUseCaseProvider, getExtendedDayBoxUseCaseProvider, getCurrentConditionUseCaseProvider, getYesterdayConditionUseCaseProvider, getMostRecentArticleUseCaseProvider, analyticsReportingProvider);
  }

  // Static factory for javax.inject providers. Providers.asDaggerProvider wraps each one, so the
  // stored fields have the same type as with the other factory.
  public static MembersInjector<GlanceForecastWidgetReceiver> create(javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      javax.inject.Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      javax.inject.Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      javax.inject.Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider) {
    return new GlanceForecastWidgetReceiver_MembersInjector(Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(getExtendedDayBoxUseCaseProvider), Providers.asDaggerProvider(getCurrentConditionUseCaseProvider), Providers.asDaggerProvider(getYesterdayConditionUseCaseProvider), Providers.asDaggerProvider(getMostRecentArticleUseCaseProvider), Providers.asDaggerProvider(analyticsReportingProvider));
  }

  // Calls get() once per provider on every call, in declaration order. Should one throw, the
  // fields filled before it keep their new values and the rest keep their old ones.
  @Override
  public void injectMembers(GlanceForecastWidgetReceiver instance) {
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
    injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCaseProvider.get());
    injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCaseProvider.get());
    injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCaseProvider.get());
    injectGetMostRecentArticleUseCase(instance, getMostRecentArticleUseCaseProvider.get());
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
  }

  // @InjectedFieldSignature names the fully qualified field that the method below writes.
  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver.getSavedLocationUseCase")
  public static void injectGetSavedLocationUseCase(GlanceForecastWidgetReceiver instance, GetSavedLocationUseCase getSavedLocationUseCase) {
    // This is a direct write with no null check, so the field must be reachable from this package,
    // and it is replaced on every call.
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver.getExtendedDayBoxUseCase")
  public static void injectGetExtendedDayBoxUseCase(GlanceForecastWidgetReceiver instance, GetExtendedDayBoxUseCase getExtendedDayBoxUseCase) {
    // Each inject method, this one included, writes exactly one field and returns nothing, so they
    // can be called in any order when used directly.
    instance.getExtendedDayBoxUseCase = getExtendedDayBoxUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver.getCurrentConditionUseCase")
  public static void injectGetCurrentConditionUseCase(GlanceForecastWidgetReceiver instance, GetCurrentConditionUseCase getCurrentConditionUseCase) {
    instance.getCurrentConditionUseCase = getCurrentConditionUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver.getYesterdayConditionUseCase")
  public static void injectGetYesterdayConditionUseCase(GlanceForecastWidgetReceiver instance, GetYesterdayConditionUseCase getYesterdayConditionUseCase) {
    instance.getYesterdayConditionUseCase = getYesterdayConditionUseCase;
  }

  // Sets the most-recent-article field on its own. Unlike injectMembers, it needs no provider,
  // only the value.
  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver.getMostRecentArticleUseCase")
  public static void injectGetMostRecentArticleUseCase(GlanceForecastWidgetReceiver instance, GetMostRecentArticleUseCase getMostRecentArticleUseCase) {
    instance.getMostRecentArticleUseCase = getMostRecentArticleUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver.analyticsReporting")
  public static void injectAnalyticsReporting(GlanceForecastWidgetReceiver instance, AnalyticsReporting analyticsReporting) {
    // This is the final step of injectMembers. After it, every one of the six fields holds what
    // its provider returned.
    instance.analyticsReporting = analyticsReporting;
  }
}
