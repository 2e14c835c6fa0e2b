/*
 * Supplies DeviceStateHelperImpl objects to Dagger. get() pulls the application Context from its
 * provider and passes it to newInstance, which calls the constructor. Every get() therefore builds
 * a new instance; any reuse has to come from outside this factory.
 */
package de.elletec.wetter.data.helper;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceStateHelperImpl_Factory implements Factory<DeviceStateHelperImpl> {
  private final Provider<Context> applicationContextProvider;

  public DeviceStateHelperImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DeviceStateHelperImpl get() {
    return newInstance(applicationContextProvider.get());
  }

  // Wraps the javax.inject.Provider so the factory stores Dagger's Provider type.
  public static DeviceStateHelperImpl_Factory create(
      javax.inject.Provider<Context> applicationContextProvider) {
    return new DeviceStateHelperImpl_Factory(Providers.asDaggerProvider(applicationContextProvider));
  }

  public static DeviceStateHelperImpl_Factory create(Provider<Context> applicationContextProvider) {
    return new DeviceStateHelperImpl_Factory(applicationContextProvider);
  }

  // Lets callers construct the helper directly from a Context they have already resolved,
  // bypassing the provider.
  public static DeviceStateHelperImpl newInstance(Context applicationContext) {
    return new DeviceStateHelperImpl(applicationContext);
  }
}
