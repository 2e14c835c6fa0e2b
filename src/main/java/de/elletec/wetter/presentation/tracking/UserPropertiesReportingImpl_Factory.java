/*
 * Builds UserPropertiesReportingImpl objects from eleven dependencies: a coroutine scope, the
 * preferences and permissions data sources, FirebaseAnalytics, DeviceStateHelper, AdFreeUtils, the
 * profile Room data source, the leading-location and all-locations flow use cases, an
 * AnalyticsDebugViewHelper and an IO dispatcher. A component makes the factory with one of the two
 * create overloads, which store one provider per dependency; get reads every provider once and
 * forwards the values to newInstance, which calls the constructor. Nothing is resolved before get,
 * and each get call yields a new object.
 */
package de.elletec.wetter.presentation.tracking;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.firebase.analytics.FirebaseAnalytics;
import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.data.local.datasource.PreferencesDataSource;
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource;
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase;
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationFlowUseCase;
import de.elletec.wetter.presentation.ads.AdFreeUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserPropertiesReportingImpl_Factory implements Factory<UserPropertiesReportingImpl> {
  // Provider fields are final and set only in the constructor, in the same order as the
  // constructor parameters of UserPropertiesReportingImpl, so one factory always draws from the
  // same eleven bindings.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<AdFreeUtils> adFreeUtilsProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<ProfileRoomDataSource> profileRoomDataSourceProvider;

  // The two location use cases have different types, so passing their providers to create in the
  // wrong order is a compile error.
  private final Provider<GetLeadingLocationFlowUseCase> getLeadingLocationFlowUseCaseProvider;

  private final Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider;

  // Takes any Provider of the helper, such as the shared AnalyticsDebugViewHelper_Factory, which
  // is itself a provider; AnalyticsReportingImpl_Factory takes the same type.
  private final Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider;

  // Passed on unchanged; which dispatcher it is depends on the binding that supplies this
  // provider.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Stores the providers without calling them, so building the factory creates no dependency.
  public UserPropertiesReportingImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<AdFreeUtils> adFreeUtilsProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<ProfileRoomDataSource> profileRoomDataSourceProvider,
      Provider<GetLeadingLocationFlowUseCase> getLeadingLocationFlowUseCaseProvider,
      Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.scopeProvider = scopeProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.adFreeUtilsProvider = adFreeUtilsProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.profileRoomDataSourceProvider = profileRoomDataSourceProvider;
    this.getLeadingLocationFlowUseCaseProvider = getLeadingLocationFlowUseCaseProvider;
    this.getAllLocationsFlowUseCaseProvider = getAllLocationsFlowUseCaseProvider;
    this.analyticsDebugViewHelperProvider = analyticsDebugViewHelperProvider;
    // Last of eleven assignments; the field order here matches get, so adding a dependency means
    // updating the fields, both create overloads, get and newInstance together.
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public UserPropertiesReportingImpl get() {
    // Calls the providers in parameter order, scope first and IO dispatcher last, so a provider
    // that throws stops the build before the later ones are asked; a new
    // UserPropertiesReportingImpl is returned on every call.
    return newInstance(scopeProvider.get(), preferencesDataSourceProvider.get(), firebaseAnalyticsProvider.get(), deviceStateHelperProvider.get(), adFreeUtilsProvider.get(), permissionsDataSourceProvider.get(), profileRoomDataSourceProvider.get(), getLeadingLocationFlowUseCaseProvider.get(), getAllLocationsFlowUseCaseProvider.get(), analyticsDebugViewHelperProvider.get(), ioDispatcherProvider.get());
  }

  // Overload for javax.inject providers; each is wrapped by Providers.asDaggerProvider so both
  // overloads store the same provider type.
  public static UserPropertiesReportingImpl_Factory create(javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<PreferencesDataSource> preferencesDataSourceProvider,
      javax.inject.Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<AdFreeUtils> adFreeUtilsProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<ProfileRoomDataSource> profileRoomDataSourceProvider,
      javax.inject.Provider<GetLeadingLocationFlowUseCase> getLeadingLocationFlowUseCaseProvider,
      javax.inject.Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      javax.inject.Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UserPropertiesReportingImpl_Factory(Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(preferencesDataSourceProvider), Providers.asDaggerProvider(firebaseAnalyticsProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(adFreeUtilsProvider), Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(profileRoomDataSourceProvider), Providers.asDaggerProvider(getLeadingLocationFlowUseCaseProvider), Providers.asDaggerProvider(getAllLocationsFlowUseCaseProvider), Providers.asDaggerProvider(analyticsDebugViewHelperProvider), Providers.asDaggerProvider(ioDispatcherProvider));
  }

  // Overload for providers that already are dagger.internal.Provider; they are stored as given.
  public static UserPropertiesReportingImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<AdFreeUtils> adFreeUtilsProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<ProfileRoomDataSource> profileRoomDataSourceProvider,
      Provider<GetLeadingLocationFlowUseCase> getLeadingLocationFlowUseCaseProvider,
      Provider<GetAllLocationsFlowUseCase> getAllLocationsFlowUseCaseProvider,
      Provider<AnalyticsDebugViewHelper> analyticsDebugViewHelperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UserPropertiesReportingImpl_Factory(scopeProvider, preferencesDataSourceProvider, firebaseAnalyticsProvider, deviceStateHelperProvider, adFreeUtilsProvider, permissionsDataSourceProvider, profileRoomDataSourceProvider, getLeadingLocationFlowUseCaseProvider, getAllLocationsFlowUseCaseProvider, analyticsDebugViewHelperProvider, ioDispatcherProvider);
  }

  // Static constructor call with ready objects, usable without any provider; argument order
  // matches the constructor.
  public static UserPropertiesReportingImpl newInstance(CoroutineScope scope, PreferencesDataSource preferencesDataSource, FirebaseAnalytics firebaseAnalytics, DeviceStateHelper deviceStateHelper, AdFreeUtils adFreeUtils, PermissionsDataSource permissionsDataSource, ProfileRoomDataSource profileRoomDataSource, GetLeadingLocationFlowUseCase getLeadingLocationFlowUseCase, GetAllLocationsFlowUseCase getAllLocationsFlowUseCase, AnalyticsDebugViewHelper analyticsDebugViewHelper, CoroutineDispatcher ioDispatcher) {
    return new UserPropertiesReportingImpl(scope, preferencesDataSource, firebaseAnalytics, deviceStateHelper, adFreeUtils, permissionsDataSource, profileRoomDataSource, getLeadingLocationFlowUseCase, getAllLocationsFlowUseCase, analyticsDebugViewHelper, ioDispatcher);
  }
}
