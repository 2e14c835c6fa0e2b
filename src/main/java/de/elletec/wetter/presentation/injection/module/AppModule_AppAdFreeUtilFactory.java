/*
 * Dagger factory that builds an AppAdFreeUtil from four dependencies through AppModule. Each get
 * call pulls a value from every provider and then calls the module's appAdFreeUtil method, so this
 * class keeps no instance and any reuse depends on what the providers and module return. The
 * static appAdFreeUtil method makes the same call for code that already holds the dependencies,
 * and create builds the factory just as the constructor does.
 */
package de.elletec.wetter.presentation.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil;
import de.elletec.wetter.presentation.utils.AppAdFreeUtil;
import de.elletec.wetter.presentation.utils.FirebaseTopicUtils;
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil;

import javax.inject.Provider;

public final class AppModule_AppAdFreeUtilFactory implements Factory<AppAdFreeUtil> {
  private final AppModule module;

  private final Provider<AnalyticsReportUtil> analyticsReportUtilProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<FirebaseTopicUtils> firebaseTopicUtilsProvider;

  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  public AppModule_AppAdFreeUtilFactory(AppModule module,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<FirebaseTopicUtils> firebaseTopicUtilsProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    this.module = module;
    this.analyticsReportUtilProvider = analyticsReportUtilProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.firebaseTopicUtilsProvider = firebaseTopicUtilsProvider;
    this.featureFlagUtilProvider = featureFlagUtilProvider;
  }

  @Override
  public AppAdFreeUtil get() {
    // Providers are resolved in parameter order: analytics report util, preferences helper,
    // Firebase topic utils, feature flag util; a provider that throws stops the call before the
    // module is reached.
    return appAdFreeUtil(module, analyticsReportUtilProvider.get(), preferencesHelperProvider.get(), firebaseTopicUtilsProvider.get(), featureFlagUtilProvider.get());
  }

  public static AppModule_AppAdFreeUtilFactory create(AppModule module,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<FirebaseTopicUtils> firebaseTopicUtilsProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new AppModule_AppAdFreeUtilFactory(module, analyticsReportUtilProvider, preferencesHelperProvider, firebaseTopicUtilsProvider, featureFlagUtilProvider);
  }

  public static AppAdFreeUtil appAdFreeUtil(AppModule instance,
      AnalyticsReportUtil analyticsReportUtil, PreferencesHelper preferencesHelper,
      FirebaseTopicUtils firebaseTopicUtils, FeatureFlagUtil featureFlagUtil) {
    // A null from the module raises NullPointerException here instead of reaching the consumer.
    return Preconditions.checkNotNullFromProvides(instance.appAdFreeUtil(analyticsReportUtil, preferencesHelper, firebaseTopicUtils, featureFlagUtil));
  }
}
