/*
 * Gives a LoadRainDataWorker the same five dependencies that the chart rain worker injector
 * supplies: a RestRepository, a DBRoomHelper, a DeviceStateHelper, a PermissionsHelper and a
 * FeatureFlagUtil. The providers are held from construction, and each injectMembers call reads
 * them in the listed order and stores one value per field through the static setters. Adding or
 * removing a field means changing the constructor, create and injectMembers together, since all
 * three must list the same providers.
 */
package de.elletec.wetter.presentation.widget.service;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.helper.PermissionsHelper;
import de.elletec.wetter.data.net.RestRepository;
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil;

import javax.inject.Provider;

public final class LoadRainDataWorker_MembersInjector implements MembersInjector<LoadRainDataWorker> {
  private final Provider<RestRepository> restRepositoryProvider;
  private final Provider<DBRoomHelper> databaseHelperProvider;
  private final Provider<DeviceStateHelper> deviceStateHelperProvider;
  private final Provider<PermissionsHelper> permissionsHelperProvider;
  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  public LoadRainDataWorker_MembersInjector(
      final Provider<RestRepository> restRepositoryProvider,
      final Provider<DBRoomHelper> databaseHelperProvider,
      final Provider<DeviceStateHelper> deviceStateHelperProvider,
      final Provider<PermissionsHelper> permissionsHelperProvider,
      final Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    this.restRepositoryProvider = restRepositoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.featureFlagUtilProvider = featureFlagUtilProvider;
  }

  public static MembersInjector<LoadRainDataWorker> create(
      final Provider<RestRepository> restRepositoryProvider,
      final Provider<DBRoomHelper> databaseHelperProvider,
      final Provider<DeviceStateHelper> deviceStateHelperProvider,
      final Provider<PermissionsHelper> permissionsHelperProvider,
      final Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    // create only forwards to the constructor, so both entry points take the providers in the same
    // order: rest, database, device state, permissions, feature flag.
    return new LoadRainDataWorker_MembersInjector(restRepositoryProvider, databaseHelperProvider,
        deviceStateHelperProvider, permissionsHelperProvider, featureFlagUtilProvider);
  }

  @Override
  public void injectMembers(final LoadRainDataWorker instance) {
    // A single injectMembers call invokes get on each provider exactly once. Whether the worker
    // shares instances with other objects is decided by the providers, not here.
    injectRestRepository(instance, restRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
    injectFeatureFlagUtil(instance, featureFlagUtilProvider.get());
  }

  public static void injectRestRepository(final LoadRainDataWorker instance, final RestRepository restRepository) {
    // Each assignment overwrites whatever the field held. Calling injectMembers twice on one
    // worker therefore replaces all five values with fresh provider results.
    instance.restRepository = restRepository;
  }

  public static void injectDatabaseHelper(final LoadRainDataWorker instance, final DBRoomHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectDeviceStateHelper(final LoadRainDataWorker instance, final DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  public static void injectPermissionsHelper(final LoadRainDataWorker instance, final PermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }

  public static void injectFeatureFlagUtil(final LoadRainDataWorker instance, final FeatureFlagUtil featureFlagUtil) {
    instance.featureFlagUtil = featureFlagUtil;
  }
}
