/*
 * Sets six fields of a GlanceCurrentWeatherWidget: four use cases with the same names as those in
 * the receiver's injector, plus a device state helper and a permissions data source, but no
 * analytics reporter. Providers for all six are handed in once and kept in final fields.
 * injectMembers reads each provider and passes the result to a per-field static method. Those
 * static methods also work on their own, taking a ready value instead of a provider.
 */
package de.elletec.wetter.presentation.widget.glance.currentweather;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase;
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase;
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlanceCurrentWeatherWidget_MembersInjector implements MembersInjector<GlanceCurrentWeatherWidget> {
  // There is one provider per target field, and none is read until injection, so creating the
  // injector builds none of the six values.
  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider;

  private final Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider;

  private final Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  // Assigns in parameter order, which is also the order in which injectMembers later fills the
  // fields.
  public GlanceCurrentWeatherWidget_MembersInjector(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    // The fields are final, so the injector keeps these providers for its whole life, and
    // different providers need a new injector.
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.getExtendedDayBoxUseCaseProvider = getExtendedDayBoxUseCaseProvider;
    this.getCurrentConditionUseCaseProvider = getCurrentConditionUseCaseProvider;
    this.getYesterdayConditionUseCaseProvider = getYesterdayConditionUseCaseProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
  }

  // Takes Dagger providers and passes them to the constructor unchanged.
  public static MembersInjector<GlanceCurrentWeatherWidget> create(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new GlanceCurrentWeatherWidget_MembersInjector(getSavedLocationUseCaseProvider, getExtendedDayBoxUseCaseProvider, getCurrentConditionUseCaseProvider, getYesterdayConditionUseCaseProvider, deviceStateHelperProvider, permissionsDataSourceProvider);
  }

  // Overload for javax.inject providers: each is wrapped with Providers.asDaggerProvider before
  // the constructor stores it, so both overloads yield the same kind of injector.
  public static MembersInjector<GlanceCurrentWeatherWidget> create(javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<GetExtendedDayBoxUseCase> getExtendedDayBoxUseCaseProvider,
      javax.inject.Provider<GetCurrentConditionUseCase> getCurrentConditionUseCaseProvider,
      javax.inject.Provider<GetYesterdayConditionUseCase> getYesterdayConditionUseCaseProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new GlanceCurrentWeatherWidget_MembersInjector(Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(getExtendedDayBoxUseCaseProvider), Providers.asDaggerProvider(getCurrentConditionUseCaseProvider), Providers.asDaggerProvider(getYesterdayConditionUseCaseProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(permissionsDataSourceProvider));
  }

  // Makes six get() calls per injection, with the use cases first and the helper and data source
  // last. A provider that throws stops the run, leaving earlier fields set and later ones as they
  // were.
  @Override
  public void injectMembers(GlanceCurrentWeatherWidget instance) {
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
    injectGetExtendedDayBoxUseCase(instance, getExtendedDayBoxUseCaseProvider.get());
    injectGetCurrentConditionUseCase(instance, getCurrentConditionUseCaseProvider.get());
    injectGetYesterdayConditionUseCase(instance, getYesterdayConditionUseCaseProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsDataSource(instance, permissionsDataSourceProvider.get());
  }

  // @InjectedFieldSignature gives the fully qualified name of the field that this method sets.
  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget.getSavedLocationUseCase")
  public static void injectGetSavedLocationUseCase(GlanceCurrentWeatherWidget instance, GetSavedLocationUseCase getSavedLocationUseCase) {
    // Writes the field directly, without a null check, which needs the field to be visible from
    // this package. Calling it again replaces the value.
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget.getExtendedDayBoxUseCase")
  public static void injectGetExtendedDayBoxUseCase(GlanceCurrentWeatherWidget instance, GetExtendedDayBoxUseCase getExtendedDayBoxUseCase) {
    instance.getExtendedDayBoxUseCase = getExtendedDayBoxUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget.getCurrentConditionUseCase")
  public static void injectGetCurrentConditionUseCase(GlanceCurrentWeatherWidget instance, GetCurrentConditionUseCase getCurrentConditionUseCase) {
    // Follows the same pattern for the current-condition use case: one value goes in, one field is
    // written, and nothing is returned.
    instance.getCurrentConditionUseCase = getCurrentConditionUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget.getYesterdayConditionUseCase")
  public static void injectGetYesterdayConditionUseCase(GlanceCurrentWeatherWidget instance, GetYesterdayConditionUseCase getYesterdayConditionUseCase) {
    instance.getYesterdayConditionUseCase = getYesterdayConditionUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget.deviceStateHelper")
  public static void injectDeviceStateHelper(GlanceCurrentWeatherWidget instance, DeviceStateHelper deviceStateHelper) {
    // Like the other inject methods, it reads no provider, so it can set the helper on a widget
    // without going through injectMembers.
    instance.deviceStateHelper = deviceStateHelper;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget.permissionsDataSource")
  public static void injectPermissionsDataSource(GlanceCurrentWeatherWidget instance, PermissionsDataSource permissionsDataSource) {
    // This is the last assignment in injectMembers. Once it returns, all six fields of the widget
    // hold the values their providers gave.
    instance.permissionsDataSource = permissionsDataSource;
  }
}
