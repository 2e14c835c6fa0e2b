/*
 * Fills five fields of a LoadChartRainDataWorker with a RestRepository, a DBRoomHelper, a
 * DeviceStateHelper, a PermissionsHelper and a FeatureFlagUtil. Create or the constructor keeps
 * one Dagger provider per field. injectMembers asks each provider once per call, in the order
 * listed, and passes the result to the matching static setter. The setters are public and static,
 * so a single field can be set without the providers, and nothing here checks for null.
 */
package de.elletec.wetter.presentation.widget.service;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.helper.PermissionsHelper;
import de.elletec.wetter.data.net.RestRepository;
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil;

import javax.inject.Provider;

public final class LoadChartRainDataWorker_MembersInjector implements MembersInjector<LoadChartRainDataWorker> {
  /**
   * Holds one provider per injected field. All are final, so an injector stays bound to the same
   * providers for its whole life and can fill many workers.
   */
  private final Provider<RestRepository> restRepositoryProvider;
  private final Provider<DBRoomHelper> databaseHelperProvider;
  private final Provider<DeviceStateHelper> deviceStateHelperProvider;
  private final Provider<PermissionsHelper> permissionsHelperProvider;
  private final Provider<FeatureFlagUtil> featureFlagUtilProvider;

  public LoadChartRainDataWorker_MembersInjector(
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

  public static MembersInjector<LoadChartRainDataWorker> create(
      final Provider<RestRepository> restRepositoryProvider,
      final Provider<DBRoomHelper> databaseHelperProvider,
      final Provider<DeviceStateHelper> deviceStateHelperProvider,
      final Provider<PermissionsHelper> permissionsHelperProvider,
      final Provider<FeatureFlagUtil> featureFlagUtilProvider) {
    return new LoadChartRainDataWorker_MembersInjector(restRepositoryProvider, databaseHelperProvider,
        deviceStateHelperProvider, permissionsHelperProvider, featureFlagUtilProvider);
  }

  @Override
  public void injectMembers(final LoadChartRainDataWorker instance) {
    // The order matters for failures. A provider that throws leaves the fields set by earlier
    // lines in place and the later ones untouched.
    injectRestRepository(instance, restRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
    injectFeatureFlagUtil(instance, featureFlagUtilProvider.get());
  }

  public static void injectRestRepository(final LoadChartRainDataWorker instance, final RestRepository restRepository) {
    instance.restRepository = restRepository;
  }

  public static void injectDatabaseHelper(final LoadChartRainDataWorker instance, final DBRoomHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectDeviceStateHelper(final LoadChartRainDataWorker instance, final DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  public static void injectPermissionsHelper(final LoadChartRainDataWorker instance, final PermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }

  public static void injectFeatureFlagUtil(final LoadChartRainDataWorker instance, final FeatureFlagUtil featureFlagUtil) {
    // The worker's featureFlagUtil field must stay visible to this package, since it is assigned
    // directly rather than through a method on the worker.
    instance.featureFlagUtil = featureFlagUtil;
  }
}
