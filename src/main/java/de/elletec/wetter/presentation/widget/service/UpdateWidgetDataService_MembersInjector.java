/*
 * Supplies an UpdateWidgetDataService with a RestRepository, a DBRoomHelper, a DeviceStateHelper,
 * a PermissionsHelper and an AnalyticsReportUtil. The five providers are kept from the constructor
 * or create. Each injectMembers call pulls one value from every provider in the listed order and
 * writes it into the service through the static setters.
 */
package de.elletec.wetter.presentation.widget.service;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.helper.PermissionsHelper;
import de.elletec.wetter.data.net.RestRepository;
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil;

import javax.inject.Provider;

public final class UpdateWidgetDataService_MembersInjector implements MembersInjector<UpdateWidgetDataService> {
  /**
   * Each provider field is final and set once in the constructor, so the injector uses the same
   * five providers for every service it fills.
   */
  private final Provider<RestRepository> restRepositoryProvider;

  private final Provider<DBRoomHelper> databaseHelperProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsHelper> permissionsHelperProvider;

  private final Provider<AnalyticsReportUtil> analyticsReportUtilProvider;

  public UpdateWidgetDataService_MembersInjector(Provider<RestRepository> restRepositoryProvider,
      Provider<DBRoomHelper> databaseHelperProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsHelper> permissionsHelperProvider,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider) {
    this.restRepositoryProvider = restRepositoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.analyticsReportUtilProvider = analyticsReportUtilProvider;
  }

  public static MembersInjector<UpdateWidgetDataService> create(
      Provider<RestRepository> restRepositoryProvider,
      Provider<DBRoomHelper> databaseHelperProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsHelper> permissionsHelperProvider,
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider) {
    // Arguments pass to the constructor in the same order as create's parameters, so a reordering
    // in one place must be made in the other.
    return new UpdateWidgetDataService_MembersInjector(restRepositoryProvider, databaseHelperProvider, deviceStateHelperProvider, permissionsHelperProvider, analyticsReportUtilProvider);
  }

  @Override
  public void injectMembers(UpdateWidgetDataService instance) {
    // Each injection makes five get calls, one per provider. Nothing is cached here, so a second
    // injectMembers call asks the providers again.
    injectRestRepository(instance, restRepositoryProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsHelper(instance, permissionsHelperProvider.get());
    injectAnalyticsReportUtil(instance, analyticsReportUtilProvider.get());
  }

  public static void injectRestRepository(UpdateWidgetDataService instance,
      RestRepository restRepository) {
    instance.restRepository = restRepository;
  }

  public static void injectDatabaseHelper(UpdateWidgetDataService instance,
      DBRoomHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectDeviceStateHelper(UpdateWidgetDataService instance,
      DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  public static void injectPermissionsHelper(UpdateWidgetDataService instance,
      PermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }

  public static void injectAnalyticsReportUtil(UpdateWidgetDataService instance,
      AnalyticsReportUtil analyticsReportUtil) {
    // Direct writes mean each target field on the service must be reachable from this package.
    // There are no null checks on either the instance or the value.
    instance.analyticsReportUtil = analyticsReportUtil;
  }
}
