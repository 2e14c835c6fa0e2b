/*
 * Fills three fields of a RadarDataUpdater: a WidgetRoomDataSource, a DeviceStateHelper and a
 * PermissionsDataSource. The constructor or a create factory stores their providers, and they are
 * only resolved when injectMembers runs, in declaration order. Each value is passed to a static
 * inject method that assigns one field directly. DeviceStateHelper and PermissionsDataSource are
 * the same types the GlanceRainForecastWidget injector takes, so both consumers draw from whatever
 * those bindings supply.
 */
package de.elletec.wetter.service.widget;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource;

/**
 * Suppresses unchecked and raw-type warnings only.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RadarDataUpdater_MembersInjector implements MembersInjector<RadarDataUpdater> {
  private final Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  // The three parameter types differ, so a misordered call fails to build rather than crossing
  // fields.
  public RadarDataUpdater_MembersInjector(Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    this.widgetRoomDataSourceProvider = widgetRoomDataSourceProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
  }

  public static MembersInjector<RadarDataUpdater> create(Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new RadarDataUpdater_MembersInjector(widgetRoomDataSourceProvider, deviceStateHelperProvider, permissionsDataSourceProvider);
  }

  // javax.inject variant. Each provider is wrapped by Providers.asDaggerProvider and passed on in
  // the same order.
  public static MembersInjector<RadarDataUpdater> create(javax.inject.Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new RadarDataUpdater_MembersInjector(Providers.asDaggerProvider(widgetRoomDataSourceProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(permissionsDataSourceProvider));
  }

  @Override
  public void injectMembers(RadarDataUpdater instance) {
    // If the data source's get() throws, neither deviceStateHelper nor permissionsDataSource is
    // assigned, because the later lines never run.
    injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsDataSource(instance, permissionsDataSourceProvider.get());
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.RadarDataUpdater.widgetRoomDataSource")
  public static void injectWidgetRoomDataSource(RadarDataUpdater instance, WidgetRoomDataSource widgetRoomDataSource) {
    instance.widgetRoomDataSource = widgetRoomDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.service.widget.RadarDataUpdater.deviceStateHelper")
  public static void injectDeviceStateHelper(RadarDataUpdater instance, DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  // Overwrites permissionsDataSource alone; the other two fields keep their values.
  @InjectedFieldSignature("de.elletec.wetter.service.widget.RadarDataUpdater.permissionsDataSource")
  public static void injectPermissionsDataSource(RadarDataUpdater instance, PermissionsDataSource permissionsDataSource) {
    instance.permissionsDataSource = permissionsDataSource;
  }
}
