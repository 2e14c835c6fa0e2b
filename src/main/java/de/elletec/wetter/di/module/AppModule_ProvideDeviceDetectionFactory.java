/*
 * Supplies a DeviceDetection object to Dagger by passing the Context from contextProvider to
 * AppModule.provideDeviceDetection. get() repeats the provider lookup and the module call every
 * time and keeps no result. A null return from the module is turned into a NullPointerException by
 * checkNotNullFromProvides.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.Context;
import de.cyletra.vp2gen.util.DeviceDetection;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideDeviceDetectionFactory implements Factory<DeviceDetection> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDeviceDetectionFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDetection get() {
    // Whatever the provider or the module method throws comes straight out of get().
    return provideDeviceDetection(module, contextProvider.get());
  }

  public static AppModule_ProvideDeviceDetectionFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new AppModule_ProvideDeviceDetectionFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideDeviceDetectionFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDeviceDetectionFactory(module, contextProvider);
  }

  // Static path for callers that already hold a Context, and it applies the same null check as
  // get().
  public static DeviceDetection provideDeviceDetection(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDetection(context));
  }
}
