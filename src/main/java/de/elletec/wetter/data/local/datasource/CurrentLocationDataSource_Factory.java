/*
 * Builds CurrentLocationDataSource objects for Dagger. get() takes a Context and a
 * PermissionsDataSource from their providers, in that order, and passes them to newInstance, which
 * calls the constructor. Each get() returns a new object. The create overloads accept Dagger or
 * javax.inject providers; the javax ones are wrapped with Providers.asDaggerProvider so a single
 * field type is stored.
 */
package de.elletec.wetter.data.local.datasource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrentLocationDataSource_Factory implements Factory<CurrentLocationDataSource> {
  private final Provider<Context> contextProvider;

  // Which PermissionsDataSource implementation arrives here depends entirely on the binding behind
  // this provider. It is resolved anew on each get().
  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  public CurrentLocationDataSource_Factory(Provider<Context> contextProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
  }

  @Override
  public CurrentLocationDataSource get() {
    return newInstance(contextProvider.get(), permissionsDataSourceProvider.get());
  }

  public static CurrentLocationDataSource_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new CurrentLocationDataSource_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(permissionsDataSourceProvider));
  }

  public static CurrentLocationDataSource_Factory create(Provider<Context> contextProvider,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new CurrentLocationDataSource_Factory(contextProvider, permissionsDataSourceProvider);
  }

  // Direct construction from already resolved arguments, bypassing both providers.
  public static CurrentLocationDataSource newInstance(Context context,
      PermissionsDataSource permissionsDataSource) {
    return new CurrentLocationDataSource(context, permissionsDataSource);
  }
}
