/*
 * Builds AdvertisingIdDataSource objects for Dagger from two providers, an application Context and
 * a CoroutineDispatcher. get() resolves the Context first, then the dispatcher, and passes both to
 * newInstance, which calls the constructor. Every get() yields a new object. The two create
 * overloads differ only in accepting Dagger or javax.inject providers; the javax ones are wrapped
 * with Providers.asDaggerProvider.
 */
package de.elletec.wetter.data.local.datasource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdvertisingIdDataSource_Factory implements Factory<AdvertisingIdDataSource> {
  private final Provider<Context> applicationContextProvider;

  // The dispatcher is passed through unchanged. Which threads it uses is decided by the binding
  // that supplies it.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Stores the providers without resolving them, so neither dependency is created before get().
  public AdvertisingIdDataSource_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AdvertisingIdDataSource get() {
    return newInstance(applicationContextProvider.get(), dispatcherProvider.get());
  }

  public static AdvertisingIdDataSource_Factory create(
      javax.inject.Provider<Context> applicationContextProvider,
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AdvertisingIdDataSource_Factory(Providers.asDaggerProvider(applicationContextProvider), Providers.asDaggerProvider(dispatcherProvider));
  }

  public static AdvertisingIdDataSource_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AdvertisingIdDataSource_Factory(applicationContextProvider, dispatcherProvider);
  }

  // Direct construction path, used when both arguments are already resolved.
  public static AdvertisingIdDataSource newInstance(Context applicationContext,
      CoroutineDispatcher dispatcher) {
    return new AdvertisingIdDataSource(applicationContext, dispatcher);
  }
}
