/*
 * Builds BillingRepository objects for dependency injection from a single BillingDataSource
 * provider.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.BillingDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BillingRepository_Factory implements Factory<BillingRepository> {
  private final Provider<BillingDataSource> billingDataSourceProvider;

  public BillingRepository_Factory(Provider<BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public BillingRepository get() {
    // Each call reads the provider once and returns a new repository. Two repositories share a
    // data source only when that provider hands back the same object.
    return newInstance(billingDataSourceProvider.get());
  }

  // Wraps a javax.inject provider with Providers.asDaggerProvider before delegating to the
  // constructor, as the overload below does without wrapping.
  public static BillingRepository_Factory create(javax.inject.Provider<BillingDataSource> billingDataSourceProvider) {
    return new BillingRepository_Factory(Providers.asDaggerProvider(billingDataSourceProvider));
  }

  public static BillingRepository_Factory create(Provider<BillingDataSource> billingDataSourceProvider) {
    return new BillingRepository_Factory(billingDataSourceProvider);
  }

  public static BillingRepository newInstance(BillingDataSource billingDataSource) {
    return new BillingRepository(billingDataSource);
  }
}
