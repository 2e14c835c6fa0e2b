/*
 * Dagger factory that builds a CacheUtil from the Application and a DeviceStateHelper through
 * AppModule. get pulls one value from each provider, application first, and passes both to the
 * static cacheUtil method, which calls the module and rejects a null result.
 */
package de.elletec.wetter.presentation.injection.module;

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
    // Each call asks both providers again and yields whatever new or reused CacheUtil the module
    // returns; nothing is stored in this factory.
    return cacheUtil(module, applicationProvider.get(), deviceStateHelperProvider.get());
  }

  public static AppModule_CacheUtilFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<DeviceStateHelper> deviceStateHelperProvider) {
    return new AppModule_CacheUtilFactory(module, applicationProvider, deviceStateHelperProvider);
  }

  public static CacheUtil cacheUtil(AppModule instance, Application application,
      DeviceStateHelper deviceStateHelper) {
    return Preconditions.checkNotNullFromProvides(instance.cacheUtil(application, deviceStateHelper));
  }
}
