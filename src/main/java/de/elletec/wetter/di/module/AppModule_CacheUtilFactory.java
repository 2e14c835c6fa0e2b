/*
 * Supplies a CacheUtil by taking the Application and a DeviceStateHelper from their providers and
 * handing them to AppModule.cacheUtil. The static cacheUtil method does the call and the null
 * check, and get only resolves the inputs.
 */
package de.elletec.wetter.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.elletec.wetter.data.helper.DeviceStateHelper;
import de.elletec.wetter.data.net.CacheUtil;

import javax.inject.Provider;

public final class AppModule_CacheUtilFactory implements Factory<CacheUtil> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DeviceStateHelper> deviceStateHelperProvider;

  public AppModule_CacheUtilFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.deviceStateHelperProvider = deviceStateHelperProvider;
  }

  @Override
  public CacheUtil get() {
    // Both providers are queried on each get, in the order application first, then device state.
    return cacheUtil(module, applicationProvider.get(), deviceStateHelperProvider.get());
  }

  public static AppModule_CacheUtilFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider) {
    return new AppModule_CacheUtilFactory(module, applicationProvider, deviceStateHelperProvider);
  }

  public static CacheUtil cacheUtil(AppModule instance, Application application,
      DeviceStateHelper deviceStateHelper) {
    // A null result from AppModule.cacheUtil becomes a NullPointerException here instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.cacheUtil(application, deviceStateHelper));
  }
}
