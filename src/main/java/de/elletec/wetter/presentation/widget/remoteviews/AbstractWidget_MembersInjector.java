/*
 * Fills the two injectable fields of an AbstractWidget, analyticsReporting and
 * widgetRoomDataSource, from providers that are stored at construction and not called until
 * injection. injectMembers pulls one value from each provider per call, analytics first, and hands
 * each value to a static setter. Those setters can also be called directly with values already in
 * hand. The second create overload lets javax.inject providers be used as well, by adapting them
 * to the Dagger Provider type the constructor expects.
 */
package de.elletec.wetter.presentation.widget.remoteviews;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbstractWidget_MembersInjector implements MembersInjector<AbstractWidget> {
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider;

  public AbstractWidget_MembersInjector(
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.widgetRoomDataSourceProvider = widgetRoomDataSourceProvider;
  }

  public static MembersInjector<AbstractWidget> create(
      Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider) {
    return new AbstractWidget_MembersInjector(analyticsReportingProvider, widgetRoomDataSourceProvider);
  }

  // Each javax.inject provider is wrapped with Providers.asDaggerProvider, so the stored fields
  // are always Dagger Providers whichever overload is used.
  public static MembersInjector<AbstractWidget> create(
      javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<WidgetRoomDataSource> widgetRoomDataSourceProvider) {
    return new AbstractWidget_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(widgetRoomDataSourceProvider));
  }

  @Override
  public void injectMembers(AbstractWidget instance) {
    // The providers are asked again on every call, so whether widgets share one instance depends
    // on how the providers are bound, not on this class.
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectWidgetRoomDataSource(instance, widgetRoomDataSourceProvider.get());
  }

  public static void injectAnalyticsReporting(AbstractWidget instance,
      AnalyticsReporting analyticsReporting) {
    // The field is written directly rather than through a setter, so it must stay visible to this
    // package and must not be made private.
    instance.analyticsReporting = analyticsReporting;
  }

  public static void injectWidgetRoomDataSource(AbstractWidget instance,
      WidgetRoomDataSource widgetRoomDataSource) {
    instance.widgetRoomDataSource = widgetRoomDataSource;
  }
}
