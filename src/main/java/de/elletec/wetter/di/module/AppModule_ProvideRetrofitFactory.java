/*
 * Supplies the Retrofit instance to Dagger by calling AppModule.provideRetrofit with a
 * DeviceStateHelper, a FeatureFlagUtils and a Context, each taken from its own provider. The
 * factory keeps only the module and the three providers, and every get() reads them again and asks
 * the module for a new Retrofit, so any sharing of one instance must come from outside this class.
 * checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.Context;
import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  private final Provider<FeatureFlagUtils> featureFlagUtilsProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
    this.featureFlagUtilsProvider = featureFlagUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the device state helper is fetched first, then the
    // feature flag utils, then the Context. An exception in one of them skips the rest and the
    // module call.
    return provideRetrofit(module, deviceStateHelperProvider.get(), featureFlagUtilsProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      javax.inject.Provider<DeviceStateHelper> deviceStateHelperProvider,
      javax.inject.Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      javax.inject.Provider<Context> contextProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider, and the order of the
    // three must match the constructor. Because their type arguments differ, a swap fails to
    // compile.
    return new AppModule_ProvideRetrofitFactory(module, Providers.asDaggerProvider(deviceStateHelperProvider), Providers.asDaggerProvider(featureFlagUtilsProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      Provider<DeviceStateHelper> deviceStateHelperProvider,
      Provider<FeatureFlagUtils> featureFlagUtilsProvider,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideRetrofitFactory(module, deviceStateHelperProvider, featureFlagUtilsProvider, contextProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, DeviceStateHelper deviceStateHelper, FeatureFlagUtils featureFlagUtils, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(deviceStateHelper, featureFlagUtils, context));
  }
}
