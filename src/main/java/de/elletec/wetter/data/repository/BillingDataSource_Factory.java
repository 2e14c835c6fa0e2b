/*
 * Builds BillingDataSource instances for the Dagger graph. The factory holds two providers, and
 * each get() takes a Context and a CoroutineScope from them and passes both to the constructor
 * through newInstance.
 */
package de.elletec.wetter.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BillingDataSource_Factory implements Factory<BillingDataSource> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineScope> defaultScopeProvider;

  public BillingDataSource_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineScope> defaultScopeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.defaultScopeProvider = defaultScopeProvider;
  }

  @Override
  public BillingDataSource get() {
    // Both providers are queried on every call, and newInstance always calls the constructor, so
    // each get() returns a new BillingDataSource. Whether the context or scope is shared between
    // calls depends on how those providers are scoped.
    return newInstance(applicationContextProvider.get(), defaultScopeProvider.get());
  }

  public static BillingDataSource_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineScope> defaultScopeProvider) {
    return new BillingDataSource_Factory(applicationContextProvider, defaultScopeProvider);
  }

  public static BillingDataSource newInstance(Context applicationContext,
      CoroutineScope defaultScope) {
    return new BillingDataSource(applicationContext, defaultScope);
  }
}
