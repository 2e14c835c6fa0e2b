/*
 * Fills the seven injected fields of a SourcePointHelper: two reporting objects, a Room data
 * source, the preferences data source, a coroutine scope, a NetId and a coroutine dispatcher. One
 * of the create overloads builds the injector around one provider per field, and injectMembers
 * reads each provider once and passes the value to a static method that writes the field directly.
 * The fields are set only by injectMembers or these static methods, so the helper has to go
 * through one of them before its code reads them.
 */
package de.elletec.wetter.presentation.sourcePoint;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource;
import de.elletec.wetter.presentation.netId.NetId;
import de.elletec.wetter.presentation.tracking.AnalyticsReporting;
import de.elletec.wetter.presentation.tracking.ScreenViewReporting;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SourcePointHelper_MembersInjector implements MembersInjector<SourcePointHelper> {
  // The seven provider fields are final and set once in the constructor, so one injector always
  // draws from the same bindings; which objects they return is decided by whoever creates the
  // injector.
  private final Provider<AnalyticsReporting> analyticsReportingProvider;

  private final Provider<ScreenViewReporting> screenViewReportingProvider;

  private final Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<NetId> netIdProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SourcePointHelper_MembersInjector(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<NetId> netIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.analyticsReportingProvider = analyticsReportingProvider;
    this.screenViewReportingProvider = screenViewReportingProvider;
    this.sourcePointRoomDataSourceProvider = sourcePointRoomDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.netIdProvider = netIdProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Takes providers in the same order as the constructor and injectMembers; since all seven have
  // distinct types, swapping two arguments fails to compile rather than mixing up fields.
  public static MembersInjector<SourcePointHelper> create(Provider<AnalyticsReporting> analyticsReportingProvider,
      Provider<ScreenViewReporting> screenViewReportingProvider,
      Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<NetId> netIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SourcePointHelper_MembersInjector(analyticsReportingProvider, screenViewReportingProvider, sourcePointRoomDataSourceProvider, preferencesDataSourceProvider, coroutineScopeProvider, netIdProvider, dispatcherProvider);
  }

  // Overload for javax.inject providers; each one is wrapped with Providers.asDaggerProvider
  // before it reaches the constructor, so the stored fields have a single provider type.
  public static MembersInjector<SourcePointHelper> create(javax.inject.Provider<AnalyticsReporting> analyticsReportingProvider,
      javax.inject.Provider<ScreenViewReporting> screenViewReportingProvider,
      javax.inject.Provider<SourcePointRoomDataSource> sourcePointRoomDataSourceProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<CoroutineScope> coroutineScopeProvider,
      javax.inject.Provider<NetId> netIdProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SourcePointHelper_MembersInjector(Providers.asDaggerProvider(analyticsReportingProvider), Providers.asDaggerProvider(screenViewReportingProvider), Providers.asDaggerProvider(sourcePointRoomDataSourceProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(coroutineScopeProvider), Providers.asDaggerProvider(netIdProvider), Providers.asDaggerProvider(dispatcherProvider));
  }

  @Override
  public void injectMembers(SourcePointHelper instance) {
    // Fields are written in declaration order, reporting objects first and the dispatcher last;
    // every call asks all seven providers again, so injecting the same helper twice replaces each
    // field with the providers' current results.
    injectAnalyticsReporting(instance, analyticsReportingProvider.get());
    injectScreenViewReporting(instance, screenViewReportingProvider.get());
    injectSourcePointRoomDataSource(instance, sourcePointRoomDataSourceProvider.get());
    injectPreferencesDataSource(instance, preferencesDataSourceProvider.get());
    // The scope and the dispatcher arrive as two independent fields; the injector does not link
    // one to the other.
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectNetId(instance, netIdProvider.get());
    injectDispatcher(instance, dispatcherProvider.get());
  }

  // Each static inject method assigns one field of the helper from this package, so those fields
  // must not be private; the annotation records the fully qualified field name.
  @InjectedFieldSignature("de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.analyticsReporting")
  public static void injectAnalyticsReporting(SourcePointHelper instance, AnalyticsReporting analyticsReporting) {
    instance.analyticsReporting = analyticsReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.screenViewReporting")
  public static void injectScreenViewReporting(SourcePointHelper instance, ScreenViewReporting screenViewReporting) {
    instance.screenViewReporting = screenViewReporting;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.sourcePointRoomDataSource")
  public static void injectSourcePointRoomDataSource(SourcePointHelper instance, SourcePointRoomDataSource sourcePointRoomDataSource) {
    instance.sourcePointRoomDataSource = sourcePointRoomDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.preferencesDataSource")
  public static void injectPreferencesDataSource(SourcePointHelper instance, PreferencesDataSource preferencesDataSource) {
    instance.preferencesDataSource = preferencesDataSource;
  }

  // Can replace only the scope on an already injected helper, leaving the other six fields as they
  // were.
  @InjectedFieldSignature("de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.coroutineScope")
  public static void injectCoroutineScope(SourcePointHelper instance, CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.netId")
  public static void injectNetId(SourcePointHelper instance, NetId netId) {
    instance.netId = netId;
  }

  // Written last by injectMembers; called on its own it sets just this field.
  @InjectedFieldSignature("de.elletec.wetter.presentation.sourcePoint.SourcePointHelper.dispatcher")
  public static void injectDispatcher(SourcePointHelper instance, CoroutineDispatcher dispatcher) {
    instance.dispatcher = dispatcher;
  }
}
