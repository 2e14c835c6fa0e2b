/*
 * Fills the five injectable fields of an UpdateWidgetDataService after the instance exists, taking
 * each value from its own provider. A component gets one injector through either create overload
 * and then calls injectMembers for each service instance. injectMembers hands each value to a
 * static setter, and each setter writes one field and can also be called on its own. The injector
 * keeps the providers themselves rather than their values, so every injectMembers call asks each
 * provider again. Whether that yields a fresh or a shared object is up to the provider.
 */
package de.elletec.wetter.service.widget;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource;
import de.elletec.wetter.domain.usecase.widgets.GetSunProfileUseCase;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateWidgetDataService_MembersInjector implements MembersInjector<UpdateWidgetDataService> {
  // One provider per injected field; all five are set once in the constructor and never replaced.
  private final Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<GetSunProfileUseCase> getSunProfileUseCaseProvider;

  public UpdateWidgetDataService_MembersInjector(Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<GetSunProfileUseCase> getSunProfileUseCaseProvider) {
    this.widgetRoomDataSourceProvider = widgetRoomDataSourceProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.getSunProfileUseCaseProvider = getSunProfileUseCaseProvider;
  }

  // Overload for the Dagger Provider type; the providers are stored as given.
  public static MembersInjector<UpdateWidgetDataService> create(Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<GetSunProfileUseCase> getSunProfileUseCaseProvider) {
    return new UpdateWidgetDataService_MembersInjector(widgetRoomDataSourceProvider, deviceStateHelperProvider, permissionsDataSourceProvider, analyticsReportingProvider, getSunProfileUseCaseProvider);
  }

  // Overload for javax.inject providers: each is wrapped with Providers.asDaggerProvider, so the
  // injector stores only the Dagger provider type whichever overload built it.
  public static MembersInjector<UpdateWidgetDataService> create(javax.inject.Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<GetSunProfileUseCase> getSunProfileUseCaseProvider) {
    return new UpdateWidgetDataService_MembersInjector(Providers.asDaggerProvider(widgetRoomDataSourceProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(getSunProfileUseCaseProvider));
  }

  // Fields are written in a fixed order: room data source, device state helper, permissions data
  // source, analytics reporting, sun profile use case. Each get is called at this point, so a
  // provider that throws leaves the fields before it already set and the ones after it untouched.
  @Override
  public void injectMembers(UpdateWidgetDataService instance) {
    injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsDataSource(instance, permissionsDataSourceProvider.get());
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectGetSunProfileUseCase(instance, getSunProfileUseCaseProvider.get());
  }

  // The annotation names the one field this setter writes. The field is assigned directly from
  // this class, so it must be visible within the package.
  @InjectedFieldSignature("de.elletec.wetter.service.widget.UpdateWidgetDataService.widgetRoomDataSource")
  public static void injectWidgetRoomDataSource(UpdateWidgetDataService instance, WidgetRoomDataSource widgetRoomDataSource) {
    instance.widgetRoomDataSource = widgetRoomDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.UpdateWidgetDataService.deviceStateHelper")
  public static void injectDeviceStateHelper(UpdateWidgetDataService instance, DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.UpdateWidgetDataService.permissionsDataSource")
  public static void injectPermissionsDataSource(UpdateWidgetDataService instance, PermissionsDataSource permissionsDataSource) {
    instance.permissionsDataSource = permissionsDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.UpdateWidgetDataService.analyticsReporting")
  public static void injectAnalyticsReporting(UpdateWidgetDataService instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.UpdateWidgetDataService.getSunProfileUseCase")
  public static void injectGetSunProfileUseCase(UpdateWidgetDataService instance, GetSunProfileUseCase getSunProfileUseCase) {
    instance.getSunProfileUseCase = getSunProfileUseCase;
  }
}
