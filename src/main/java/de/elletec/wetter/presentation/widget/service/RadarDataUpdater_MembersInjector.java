/*
 * Sets the databaseHelper, deviceStateHelper and permissionsHelper fields of a RadarDataUpdater
 * from three Dagger providers. The constructor or create stores the providers, and injectMembers
 * reads each once per call, in that order, handing the results to the static setters. Unlike the
 * rain data workers, no RestRepository or FeatureFlagUtil is supplied here, so the updater
 * receives only the storage, device state and permission helpers.
 */
package de.elletec.wetter.presentation.widget.service;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.helper.PermissionsHelper;

import javax.inject.Provider;

public final class RadarDataUpdater_MembersInjector implements MembersInjector<RadarDataUpdater> {
  private final Provider<DBRoomHelper> databaseHelperProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsHelper> permissionsHelperProvider;

  public RadarDataUpdater_MembersInjector(Provider<DBRoomHelper> databaseHelperProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsHelper> permissionsHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
  }

  public static MembersInjector<RadarDataUpdater> create(
      Provider<DBRoomHelper> databaseHelperProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsHelper> permissionsHelperProvider) {
    return new RadarDataUpdater_MembersInjector(databaseHelperProvider, deviceStateHelperProvider, permissionsHelperProvider);
  }

  @Override
  public void injectMembers(RadarDataUpdater instance) {
    // If a provider throws, fields from earlier lines stay set and later ones keep their previous
    // values. For example, a throw in the device state provider leaves databaseHelper newly set
    // and permissionsHelper unchanged.
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
  }

  public static void injectDatabaseHelper(RadarDataUpdater instance, DBRoomHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectDeviceStateHelper(RadarDataUpdater instance,
      DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  public static void injectPermissionsHelper(RadarDataUpdater instance,
      PermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }
}
