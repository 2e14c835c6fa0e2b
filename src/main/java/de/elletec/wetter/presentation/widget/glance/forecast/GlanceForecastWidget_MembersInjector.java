/*
 * Sets seven fields of a GlanceForecastWidget: five use cases, a device state helper and a
 * permissions data source. It carries the same five use cases as the forecast receiver's injector,
 * with the helper and data source in place of the analytics reporter. Providers arrive once,
 * through the constructor or a create overload, and stay in final fields. injectMembers reads each
 * provider and hands the value to a static method that assigns one field, and those static methods
 * can also be called on their own with ready values.
 */
package de.elletec.wetter.presentation.widget.glance.forecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase;
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlanceForecastWidget_MembersInjector implements MembersInjector<GlanceForecastWidget> {
  // There are seven providers, one per target field, and none is called until injectMembers runs,
  // so building the injector produces no values.
  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider;

  private final Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider;

  private final Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider;

  // Provider for the article use case, which the current-weather widget's injector does not have.
  private final Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  public GlanceForecastWidget_MembersInjector(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    // Stores each argument under the matching name. The fields are final, so these providers stay
    // fixed for the injector's lifetime.
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.getExtendedDayBoxUseCaseProvider = getExtendedDayBoxUseCaseProvider;
    this.getCurrentConditionUseCaseProvider = getCurrentConditionUseCaseProvider;
    this.getYesterdayConditionUseCaseProvider = getYesterdayConditionUseCaseProvider;
    this.getMostRecentArticleUseCaseProvider = getMostRecentArticleUseCaseProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
  }

  // Static factory for Dagger providers, which passes them to the constructor unchanged and in the
  // same order.
  public static MembersInjector<GlanceForecastWidget> create(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new GlanceForecastWidget_MembersInjector(getSavedLocationUseCaseProvider, getExtendedDayBoxUseCaseProvider, getCurrentConditionUseCaseProvider, getYesterdayConditionUseCaseProvider, getMostRecentArticleUseCaseProvider, deviceStateHelperProvider, permissionsDataSourceProvider);
  }

  // Static factory for javax.inject providers, each wrapped with Providers.asDaggerProvider so the
  // stored fields keep one type whichever factory is used.
  public static MembersInjector<GlanceForecastWidget> create(javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      javax.inject.Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      javax.inject.Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      javax.inject.Provider<GetMostRecentArticleUseCase> getMostRecentArticleUseCaseProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new GlanceForecastWidget_MembersInjector(Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(getExtendedDayBoxUseCaseProvider), Providers.asDaggerProvider(getCurrentConditionUseCaseProvider), Providers.asDaggerProvider(getYesterdayConditionUseCaseProvider), Providers.asDaggerProvider(getMostRecentArticleUseCaseProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(permissionsDataSourceProvider));
  }

  // Makes seven get() calls per injection in declaration order, with the use cases first. A
  // provider that throws ends the run, so earlier fields are set and later ones keep their
  // previous values.
  @Override
  public void injectMembers(GlanceForecastWidget instance) {
    // The saved-location provider is read first, so if it throws, no field of the widget is
    // changed.
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
    injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCaseProvider.get());
    injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCaseProvider.get());
    injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCaseProvider.get());
    injectGetMostRecentArticleUseCase(instance, getMostRecentArticleUseCaseProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsDataSource(instance, permissionsDataSourceProvider.get());
  }

  // @InjectedFieldSignature records the fully qualified name of the field that this method
  // assigns.
  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget.getSavedLocationUseCase")
  public static void injectGetSavedLocationUseCase(GlanceForecastWidget instance, GetSavedLocationUseCase getSavedLocationUseCase) {
    // This is a direct field write with no null check. The field must be visible from this
    // package, and each call replaces the previous value.
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget.getExtendedDayBoxUseCase")
  public static void injectGetExtendedDayBoxUseCase(GlanceForecastWidget instance, GetExtendedDayBoxUseCase getExtendedDayBoxUseCase) {
    instance.getExtendedDayBoxUseCase = getExtendedDayBoxUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget.getCurrentConditionUseCase")
  public static void injectGetCurrentConditionUseCase(GlanceForecastWidget instance, GetCurrentConditionUseCase getCurrentConditionUseCase) {
    instance.getCurrentConditionUseCase = getCurrentConditionUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget.getYesterdayConditionUseCase")
  public static void injectGetYesterdayConditionUseCase(GlanceForecastWidget instance, GetYesterdayConditionUseCase getYesterdayConditionUseCase) {
    // Like its siblings, this method works without injectMembers, taking the yesterday-condition
    // use case as a ready value.
    instance.getYesterdayConditionUseCase = getYesterdayConditionUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget.getMostRecentArticleUseCase")
  public static void injectGetMostRecentArticleUseCase(GlanceForecastWidget instance, GetMostRecentArticleUseCase getMostRecentArticleUseCase) {
    // Sets the article use case alone, needing only the value and no injector instance.
    instance.getMostRecentArticleUseCase = getMostRecentArticleUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget.deviceStateHelper")
  public static void injectDeviceStateHelper(GlanceForecastWidget instance, DeviceStateHelper deviceStateHelper) {
    // The inject methods each write one field and return nothing, so when called directly they may
    // run in any order.
    instance.deviceStateHelper = deviceStateHelper;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget.permissionsDataSource")
  public static void injectPermissionsDataSource(GlanceForecastWidget instance, PermissionsDataSource permissionsDataSource) {
    // This is the last write in injectMembers. After it returns, all seven fields hold the values
    // their providers gave.
    instance.permissionsDataSource = permissionsDataSource;
  }
}
