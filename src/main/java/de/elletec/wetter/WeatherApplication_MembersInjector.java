/*
 * Fills the four injected fields of a WeatherApplication instance from Dagger providers. The two
 * create overloads build the injector from either Dagger's own Provider type or
 * javax.inject.Provider. The javax form is wrapped with Providers.asDaggerProvider, so both paths
 * store the same field type. injectMembers asks each provider for a value and passes it to a
 * static setter, in a fixed order: preferences, screen-view reporting, user-properties reporting,
 * then the Room data source. The setters write the fields directly, which works because the target
 * fields are reachable from this package.
 */
package de.elletec.wetter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource;
import de.elletec.wetter.presentation.tracking.ScreenViewReportingImpl;
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeatherApplication_MembersInjector implements MembersInjector<WeatherApplication> {
  // A provider is queried again on every injectMembers call. Whether that yields a new object or a
  // shared one depends on how the provider is bound.
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<ScreenViewReportingImpl> screenViewReportingProvider;

  private final Provider<UserPropertiesReporting> userPropertiesReportingProvider;

  private final Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider;

  // Only stores the providers. Nothing is resolved here, so no dependency is created until
  // injectMembers runs.
  public WeatherApplication_MembersInjector(
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<ScreenViewReportingImpl> screenViewReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider) {
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.userPropertiesReportingProvider = userPropertiesReportingProvider;
    this.sourcePointRoomDataSourceProvider = sourcePointRoomDataSourceProvider;
  }

  public static MembersInjector<WeatherApplication> create(
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<ScreenViewReportingImpl> screenViewReportingProvider,
      Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider) {
    return new WeatherApplication_MembersInjector(preferencesDataSourceProvider, screenViewReportingProvider, userPropertiesReportingProvider, sourcePointRoomDataSourceProvider);
  }

  // Each javax.inject.Provider is wrapped so the injector only ever holds Dagger's Provider type.
  public static MembersInjector<WeatherApplication> create(
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<ScreenViewReportingImpl> screenViewReportingProvider,
      javax.inject.Provider<UserPropertiesReporting> userPropertiesReportingProvider,
      javax.inject.Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider) {
    return new WeatherApplication_MembersInjector(Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(screenViewReportingProvider), Providers.asDaggerProvider(userPropertiesReportingProvider), Providers.asDaggerProvider(sourcePointRoomDataSourceProvider));
  }

  // Dependencies are resolved one after another at call time. If a get() throws partway through,
  // the fields set before it stay set and the later ones stay unassigned.
  @Override
  public void injectMembers(WeatherApplication instance) {
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    injectScreenViewReporting(instance, screenViewReportingProvider.get());
    injectUserPropertiesReporting(instance, userPropertiesReportingProvider.get());
    injectSourcePointRoomDataSource(instance, sourcePointRoomDataSourceProvider.get());
  }

  // The annotation records the fully qualified field this setter writes. Being static, the setter
  // can also be called without an injector instance, given an already resolved value.
  @InjectedFieldSignature("de.elletec.wetter.WeatherApplication.preferencesDataSource")
  public static void injectPreferencesDataSource(WeatherApplication instance,
      PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.WeatherApplication.screenViewReporting")
  public static void injectScreenViewReporting(WeatherApplication instance,
      ScreenViewReportingImpl screenViewReporting) {
    instance.screenViewReporting = screenViewReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.WeatherApplication.userPropertiesReporting")
  public static void injectUserPropertiesReporting(WeatherApplication instance,
      UserPropertiesReporting userPropertiesReporting) {
    instance.userPropertiesReporting = userPropertiesReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.WeatherApplication.sourcePointRoomDataSource")
  public static void injectSourcePointRoomDataSource(WeatherApplication instance,
      SourcePointRoomDataSource sourcePointRoomDataSource) {
    instance.sourcePointRoomDataSource = sourcePointRoomDataSource;
  }
}
