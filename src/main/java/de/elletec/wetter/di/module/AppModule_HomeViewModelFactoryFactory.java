/*
 * Supplies the HomeViewModelFactory by resolving preferences, the Room database helper, analytics
 * reporting and feature flags, then passing them to AppModule.homeViewModelFactory. The four
 * providers are kept unresolved until get runs, so nothing is obtained when the factory is built.
 * The static homeViewModelFactory method does the module call and the null check, and can be used
 * on its own with instances already in hand.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.presentation.activities.HomeActivityViewModel.HomeViewModelFactory;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtil;
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil;

import javax.inject.Provider;

public final class AppModule_HomeViewModelFactoryFactory implements Factory<HomeViewModelFactory> {
  private final AppModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DBRoomHelper> dbRoomHelperProvider;

  private final Provider<AnalyticsReportUtil> analyticsReportUtilProvider;

  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  public AppModule_HomeViewModelFactoryFactory(AppModule module,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dbRoomHelperProvider = dbRoomHelperProvider;
    this.analyticsReportUtilProvider = analyticsReportUtilProvider;
    this.featureFlagUtilProvider = featureFlagUtilProvider;
  }

  /**
   * Resolves the providers in the order preferences, database helper, analytics, feature flags,
   * which is the module method's parameter order, and does so anew on every call.
   */
  @Override
  public HomeViewModelFactory get() {
    return homeViewModelFactory(module, preferencesHelperProvider.get(), dbRoomHelperProvider.get(), analyticsReportUtilProvider.get(), featureFlagUtilProvider.get());
  }

  /**
   * Equivalent to the constructor and kept as the static entry point for wiring code.
   */
  public static AppModule_HomeViewModelFactoryFactory create(AppModule module,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new AppModule_HomeViewModelFactoryFactory(module, preferencesHelperProvider, dbRoomHelperProvider, analyticsReportUtilProvider, featureFlagUtilProvider);
  }

  /**
   * The arguments are forwarded unchanged and in the same order. A null result from the module
   * throws a NullPointerException instead of reaching the caller.
   */
  public static HomeViewModelFactory homeViewModelFactory(AppModule instance,
      PreferencesHelper preferencesHelper, DBRoomHelper dbRoomHelper,
      AnalyticsReportUtil analyticsReportUtil, FeatureFlagUtil featureFlagUtil) {
    return Preconditions.checkNotNullFromProvides(instance.homeViewModelFactory(preferencesHelper, dbRoomHelper, analyticsReportUtil, featureFlagUtil));
  }
}
