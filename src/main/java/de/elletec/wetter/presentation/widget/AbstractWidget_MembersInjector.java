/*
 * Sets the analyticsReportUtil and databaseHelper fields of an AbstractWidget, or of any subclass
 * instance, from two Dagger providers. The providers are kept from create or the constructor.
 * injectMembers asks each for a value once per call, analytics first and then the database helper,
 * and passes the values to the static setters, which can also be used alone.
 */
package de.elletec.wetter.presentation.widget;

import dagger.MembersInjector;

import de.elletec.wetter.data.db.room.DBRoomHelper;
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil;

import javax.inject.Provider;

public final class AbstractWidget_MembersInjector implements MembersInjector<AbstractWidget> {
  private final Provider<AnalyticsReportUtil> analyticsReportUtilProvider;

  private final Provider<DBRoomHelper> databaseHelperProvider;

  public AbstractWidget_MembersInjector(
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<DBRoomHelper> databaseHelperProvider) {
    this.analyticsReportUtilProvider = analyticsReportUtilProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<AbstractWidget> create(
      Provider<AnalyticsReportUtil> analyticsReportUtilProvider,
      Provider<DBRoomHelper> databaseHelperProvider) {
    return new AbstractWidget_MembersInjector(analyticsReportUtilProvider, databaseHelperProvider);
  }

  @Override
  public void injectMembers(AbstractWidget instance) {
    // Each field is written as soon as its provider returns, so if the second provider throws, the
    // first field is already set.
    injectAnalyticsReportUtil(instance, analyticsReportUtilProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
  }

  public static void injectAnalyticsReportUtil(AbstractWidget instance,
      AnalyticsReportUtil analyticsReportUtil) {
    instance.analyticsReportUtil = analyticsReportUtil;
  }

  public static void injectDatabaseHelper(AbstractWidget instance, DBRoomHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
