/*
 * Produces PushSettingsViewModel.Factory objects from eight dependencies: the preferences and
 * permissions data sources, ad-free utilities, screen-view reporting, the leading-location use
 * case, the push subscribe and unsubscribe use cases, and a coroutine dispatcher. Providers are
 * stored at construction and resolved only inside get. get reads each provider once, in
 * declaration order, and passes the results to newInstance. The create overloads differ only in
 * provider type, and newInstance builds the factory directly from resolved values.
 */
package de.elletec.wetter.presentation.more.pushsettings;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase;
import de.elletec.wetter.domain.usecase.pushes.SubscribePushUseCase;
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase;
import de.elletec.wetter.presentation.ads.AdFreeUtils;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PushSettingsViewModel_Factory_Factory implements Factory<PushSettingsViewModel.Factory> {
  /**
   * The eight provider fields are assigned once in the constructor and read only in get. Their
   * order matches the argument order that get passes to newInstance.
   */
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<AdFreeUtils> adFreeUtilProvider;

  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider;

  private final Provider<SubscribePushUseCase> subscribePushUseCaseProvider;

  private final Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PushSettingsViewModel_Factory_Factory(
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<AdFreeUtils> adFreeUtilProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<SubscribePushUseCase> subscribePushUseCaseProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.adFreeUtilProvider = adFreeUtilProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.getLeadingLocationUseCaseProvider = getLeadingLocationUseCaseProvider;
    this.subscribePushUseCaseProvider = subscribePushUseCaseProvider;
    this.unsubscribePushesUseCaseProvider = unsubscribePushesUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PushSettingsViewModel.Factory get() {
    // Every call resolves all eight providers and builds a new Factory. If any provider throws,
    // the providers after it in this argument list are not asked, and the exception propagates out
    // of get.
    return newInstance(preferencesDataSourceProvider.get(), permissionsDataSourceProvider.get(), adFreeUtilProvider.get(), screenViewReportingProvider.get(), getLeadingLocationUseCaseProvider.get(), subscribePushUseCaseProvider.get(), unsubscribePushesUseCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Adapts each javax.inject provider with Providers.asDaggerProvider, so the stored fields always
   * have Dagger's internal Provider type.
   */
  public static PushSettingsViewModel_Factory_Factory create(
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<AdFreeUtils> adFreeUtilProvider,
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      javax.inject.Provider<SubscribePushUseCase> subscribePushUseCaseProvider,
      javax.inject.Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PushSettingsViewModel_Factory_Factory(Providers.<PreferencesDataSource>asDaggerProvider(preferencesDataSourceProvider), Providers.<PermissionsDataSource>asDaggerProvider(permissionsDataSourceProvider), Providers.<AdFreeUtils>asDaggerProvider(adFreeUtilProvider), Providers.<ScreenViewReporting>asDaggerProvider(screenViewReportingProvider), Providers.<GetLeadingLocationUseCase>asDaggerProvider(getLeadingLocationUseCaseProvider), Providers.<SubscribePushUseCase>asDaggerProvider(subscribePushUseCaseProvider), Providers.<UnsubscribePushesUseCase>asDaggerProvider(unsubscribePushesUseCaseProvider), Providers.<CoroutineDispatcher>asDaggerProvider(dispatcherProvider));
  }

  /**
   * Overload for providers that already have Dagger's internal Provider type; they are stored
   * without wrapping. Instances from either create overload or from the public constructor behave
   * the same.
   */
  public static PushSettingsViewModel_Factory_Factory create(
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<AdFreeUtils> adFreeUtilProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<GetLeadingLocationUseCase> getLeadingLocationUseCaseProvider,
      Provider<SubscribePushUseCase> subscribePushUseCaseProvider,
      Provider<UnsubscribePushesUseCase> unsubscribePushesUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PushSettingsViewModel_Factory_Factory(preferencesDataSourceProvider, permissionsDataSourceProvider, adFreeUtilProvider, screenViewReportingProvider, getLeadingLocationUseCaseProvider, subscribePushUseCaseProvider, unsubscribePushesUseCaseProvider, dispatcherProvider);
  }

  /**
   * Constructs the Factory from resolved values, in the same positional order as its constructor.
   * get funnels through here, so a change to the Factory constructor's parameters has to be
   * reflected in this signature and in the argument list inside get.
   */
  public static PushSettingsViewModel.Factory newInstance(
      PreferencesDataSource preferencesDataSource, PermissionsDataSource permissionsDataSource,
      AdFreeUtils adFreeUtil, ScreenViewReporting screenViewReporting,
      GetLeadingLocationUseCase getLeadingLocationUseCase,
      SubscribePushUseCase subscribePushUseCase,
      UnsubscribePushesUseCase unsubscribePushesUseCase, CoroutineDispatcher dispatcher) {
    return new PushSettingsViewModel.Factory(preferencesDataSource, permissionsDataSource, adFreeUtil, screenViewReporting, getLeadingLocationUseCase, subscribePushUseCase, unsubscribePushesUseCase, dispatcher);
  }
}
