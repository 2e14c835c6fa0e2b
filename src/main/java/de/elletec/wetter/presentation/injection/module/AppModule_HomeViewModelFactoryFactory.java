/*
 * Dagger factory that supplies HomeActivityViewModel.HomeViewModelFactory, itself built through
 * AppModule. Its four inputs are PreferencesHelper, DBRoomHelper, AnalyticsReportUtil and
 * FeatureFlagUtil, each held as a Provider so they are resolved only when get runs, not when this
 * factory is created. get resolves them in that order and passes the values to the static
 * homeViewModelFactory method, which calls the module and rejects null with NullPointerException.
 */
package de.elletec.wetter.presentation.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.PreferencesHelper;
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel;
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil;
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil;

import javax.inject.Provider;

public final class AppModule_HomeViewModelFactoryFactory implements Factory<HomeActivityViewModel.HomeViewModelFactory> {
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

  @Override
  public HomeActivityViewModel.HomeViewModelFactory get() {
    // Each call re-resolves all four providers and asks the module for a new or reused
    // HomeViewModelFactory; nothing is cached in this class.
    return homeViewModelFactory(module, preferencesHelperProvider.get(), dbRoomHelperProvider.get(), analyticsReportUtilProvider.get(), featureFlagUtilProvider.get());
  }

  public static AppModule_HomeViewModelFactoryFactory create(AppModule module,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DBRoomHelper> dbRoomHelperProvider,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new AppModule_HomeViewModelFactoryFactory(module, preferencesHelperProvider, dbRoomHelperProvider, analyticsReportUtilProvider, featureFlagUtilProvider);
  }

  /**
   * Static entry for code that already holds the four dependencies; it performs the same null
   * check as get.
   */
  public static HomeActivityViewModel.HomeViewModelFactory homeViewModelFactory(AppModule instance,
      PreferencesHelper preferencesHelper, DBRoomHelper dbRoomHelper,
      AnalyticsReportUtil analyticsReportUtil, FeatureFlagUtil featureFlagUtil) {
    return Preconditions.checkNotNullFromProvides(instance.homeViewModelFactory(preferencesHelper, dbRoomHelper, analyticsReportUtil, featureFlagUtil));
  }
}
