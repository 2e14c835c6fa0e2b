/*
 * Supplies an AppAdFreeUtil by resolving three dependencies (analytics reporting, preferences and
 * the push-unsubscribe use case) and passing them to AppModule.appAdFreeUtil. get builds nothing
 * itself and delegates to the static appAdFreeUtil, which other wiring can also call directly with
 * ready instances.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase;
import de.elletec.wetter.presentation.utils.AppAdFreeUtil;
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil;

import javax.inject.Provider;

public final class AppModule_AppAdFreeUtilFactory implements Factory<AppAdFreeUtil> {
  private final AppModule module;

  private final Provider<AnalyticsReportUtil> analyticsReportUtilProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider;

  public AppModule_AppAdFreeUtilFactory(AppModule module,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider) {
    this.module = module;
    this.analyticsReportUtilProvider = analyticsReportUtilProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.unsubscribePushesUseCaseProvider = unsubscribePushesUseCaseProvider;
  }

  /**
   * Calls each Provider.get in argument order on every call, and this class keeps no cached
   * result, so any reuse depends on the providers and on AppModule.
   */
  @Override
  public AppAdFreeUtil get() {
    return appAdFreeUtil(module, analyticsReportUtilProvider.get(), preferencesHelperProvider.get(), unsubscribePushesUseCaseProvider.get());
  }

  public static AppModule_AppAdFreeUtilFactory create(AppModule module,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider) {
    return new AppModule_AppAdFreeUtilFactory(module, analyticsReportUtilProvider, preferencesHelperProvider, unsubscribePushesUseCaseProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * callers never receive a null AppAdFreeUtil from here.
   */
  public static AppAdFreeUtil appAdFreeUtil(AppModule instance,
      AnalyticsReportUtil analyticsReportUtil, PreferencesHelper preferencesHelper,
      UnsubscribePushesUseCase unsubscribePushesUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.appAdFreeUtil(analyticsReportUtil, preferencesHelper, unsubscribePushesUseCase));
  }
}
