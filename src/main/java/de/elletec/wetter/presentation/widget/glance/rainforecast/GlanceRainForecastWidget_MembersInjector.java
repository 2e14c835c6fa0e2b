/*
 * Injects five dependencies into a GlanceRainForecastWidget: two use cases, feature-flag
 * utilities, a device-state helper and a permissions data source. Each dependency sits behind its
 * own provider, which the constructor or a create factory stores once and which is read only when
 * injectMembers runs. injectMembers resolves the providers one by one and passes each value to a
 * matching static inject method, which assigns a single field on the widget. Those assignments
 * reach the widget's fields from outside the class, so the fields must be visible within this
 * package.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase;
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils;

/**
 * Only silences unchecked and raw-type warnings; nothing at runtime depends on it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlanceRainForecastWidget_MembersInjector implements MembersInjector<GlanceRainForecastWidget> {
  // No null check is made on any provider here. A null provider passes construction and then fails
  // with a NullPointerException at its get() call in injectMembers.
  private final Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider;

  private final Provider<FeatureFlagUtils> featureFlagUtilsProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  private final Provider<GetRainCastUseCase> getRainCastUseCaseProvider;

  public GlanceRainForecastWidget_MembersInjector(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<GetRainCastUseCase> getRainCastUseCaseProvider) {
    this.getSavedLocationUseCaseProvider = getSavedLocationUseCaseProvider;
    this.featureFlagUtilsProvider = featureFlagUtilsProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
    this.getRainCastUseCaseProvider = getRainCastUseCaseProvider;
  }

  // Plain factory for callers that already hold dagger.internal providers. The argument order must
  // match the constructor's, and since all five parameter types differ, a misordered call fails to
  // build.
  public static MembersInjector<GlanceRainForecastWidget> create(Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider,
      Provider<GetRainCastUseCase> getRainCastUseCaseProvider) {
    return new GlanceRainForecastWidget_MembersInjector(getSavedLocationUseCaseProvider, featureFlagUtilsProvider, deviceStateHelperProvider, permissionsDataSourceProvider, getRainCastUseCaseProvider);
  }

  // Overload for javax.inject providers. Each one is adapted by Providers.asDaggerProvider before
  // reaching the constructor, so injection behaves the same whichever provider type the caller
  // holds.
  public static MembersInjector<GlanceRainForecastWidget> create(javax.inject.Provider<GetSavedLocationUseCase> getSavedLocationUseCaseProvider,
      javax.inject.Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider,
      javax.inject.Provider<GetRainCastUseCase> getRainCastUseCaseProvider) {
    return new GlanceRainForecastWidget_MembersInjector(Providers.asDaggerProvider(getSavedLocationUseCaseProvider), Providers.asDaggerProvider(featureFlagUtilsProvider), Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(permissionsDataSourceProvider), Providers.asDaggerProvider(getRainCastUseCaseProvider));
  }

  @Override
  public void injectMembers(GlanceRainForecastWidget instance) {
    // get() runs on every call, so whether two widgets receive the same object or fresh ones
    // depends on how each provider was bound, not on this class. A null value from get() is
    // assigned as is.
    injectGetSavedLocationUseCase(instance, getSavedLocationUseCaseProvider.get());
    injectFeatureFlagUtils(instance, featureFlagUtilsProvider.get());
    injectDeviceStateHelper(instance, deviceStateHelperProvider.get());
    injectPermissionsDataSource(instance, permissionsDataSourceProvider.get());
    injectGetRainCastUseCase(instance, getRainCastUseCaseProvider.get());
  }

  // Callable on its own to set this one field without building an injector; it overwrites whatever
  // the field held.
  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget.getSavedLocationUseCase")
  public static void injectGetSavedLocationUseCase(GlanceRainForecastWidget instance, GetSavedLocationUseCase getSavedLocationUseCase) {
    instance.getSavedLocationUseCase = getSavedLocationUseCase;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget.featureFlagUtils")
  public static void injectFeatureFlagUtils(GlanceRainForecastWidget instance, FeatureFlagUtils featureFlagUtils) {
    instance.featureFlagUtils = featureFlagUtils;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget.deviceStateHelper")
  public static void injectDeviceStateHelper(GlanceRainForecastWidget instance, DeviceStateHelper deviceStateHelper) {
    instance.deviceStateHelper = deviceStateHelper;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget.permissionsDataSource")
  public static void injectPermissionsDataSource(GlanceRainForecastWidget instance, PermissionsDataSource permissionsDataSource) {
    instance.permissionsDataSource = permissionsDataSource;
  }

  @InjectedFieldSignature("de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget.getRainCastUseCase")
  public static void injectGetRainCastUseCase(GlanceRainForecastWidget instance, GetRainCastUseCase getRainCastUseCase) {
    instance.getRainCastUseCase = getRainCastUseCase;
  }
}
