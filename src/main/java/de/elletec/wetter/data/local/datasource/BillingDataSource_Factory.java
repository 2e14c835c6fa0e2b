/*
 * Builds BillingDataSource objects for Dagger from an application Context provider and a
 * CoroutineScope provider. get() resolves the Context first, then the scope, and hands both to
 * newInstance, which calls the constructor, so each get() returns a new object. The create
 * overloads accept either Dagger or javax.inject providers; the javax ones are wrapped with
 * Providers.asDaggerProvider.
 */
package de.elletec.wetter.data.local.datasource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BillingDataSource_Factory implements Factory<BillingDataSource> {
  private final Provider<Context> applicationContextProvider;

  // The scope is resolved on every get(). If it is bound as a single shared object, every
  // BillingDataSource built here receives that same scope.
  private final Provider<CoroutineScope> defaultScopeProvider;

  public BillingDataSource_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineScope> defaultScopeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.defaultScopeProvider = defaultScopeProvider;
  }

  @Override
  public BillingDataSource get() {
    return newInstance(applicationContextProvider.get(), defaultScopeProvider.get());
  }

  public static BillingDataSource_Factory create(
      javax.inject.Provider<Context> applicationContextProvider,
      javax.inject.Provider<CoroutineScope> defaultScopeProvider) {
    return new BillingDataSource_Factory(Providers.asDaggerProvider(applicationContextProvider), Providers.asDaggerProvider(defaultScopeProvider));
  }

  public static BillingDataSource_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineScope> defaultScopeProvider) {
    return new BillingDataSource_Factory(applicationContextProvider, defaultScopeProvider);
  }

  // Constructs directly from an already resolved Context and scope, without going through
  // providers.
  public static BillingDataSource newInstance(Context applicationContext,
      CoroutineScope defaultScope) {
    return new BillingDataSource(applicationContext, defaultScope);
  }
}
