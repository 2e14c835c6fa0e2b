/*
 * Fills three injected fields of an existing WebviewFragment: the PreferencesDataSource, analytics
 * reporting and screen-view reporting. The providers are stored unchanged and are only resolved
 * when injectMembers runs. Each resolved value goes through a static method that assigns the
 * fragment's field directly, so those fields must stay visible from this package. Both create
 * overloads produce this injector.
 */
package de.elletec.wetter.presentation.more.webview;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebviewFragment_MembersInjector implements MembersInjector<WebviewFragment> {
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  public WebviewFragment_MembersInjector(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
  }

  public static MembersInjector<WebviewFragment> create(Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider) {
    return new WebviewFragment_MembersInjector(preferencesDataSourceProvider, analyticsReportingProvider, screenViewReportingProvider);
  }

  // Adapts each javax.inject provider with Providers.asDaggerProvider before storing it, so
  // injectMembers only deals with Dagger providers.
  public static MembersInjector<WebviewFragment> create(javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider) {
    return new WebviewFragment_MembersInjector(Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(screenViewReportingProvider));
  }

  // Calls get() on each provider once per call, in this order. A failure partway leaves the
  // earlier fields set and the later ones untouched. Repeating the call overwrites all three
  // fields.
  @Override
  public void injectMembers(WebviewFragment instance) {
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectScreenViewReporting(instance, screenViewReportingProvider.get());
  }

  // The annotation string must name the preferencesDataSource field in WebviewFragment that this
  // method writes.
  @InjectedFieldSignature("de.elletec.wetter.presentation.more.webview.WebviewFragment.preferencesDataSource")
  public static void injectPreferencesDataSource(WebviewFragment instance, PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.webview.WebviewFragment.analyticsReporting")
  public static void injectAnalyticsReporting(WebviewFragment instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.more.webview.WebviewFragment.screenViewReporting")
  public static void injectScreenViewReporting(WebviewFragment instance, ScreenViewReporting screenViewReporting) {
    instance.screenViewReporting = screenViewReporting;
  }
}
