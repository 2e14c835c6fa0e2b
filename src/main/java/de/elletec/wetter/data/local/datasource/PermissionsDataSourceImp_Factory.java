/*
 * Builds PermissionsDataSourceImp objects for Dagger. get() pulls the application Context from its
 * provider and hands it to newInstance, which calls the constructor, so every get() yields a new
 * object. create accepts either a Dagger or a javax.inject provider; the javax form is wrapped
 * with Providers.asDaggerProvider.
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
public final class PermissionsDataSourceImp_Factory implements Factory<PermissionsDataSourceImp> {
  private final Provider<Context> applicationContextProvider;

  // Keeps the provider unresolved until get() is called.
  public PermissionsDataSourceImp_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PermissionsDataSourceImp get() {
    return newInstance(applicationContextProvider.get());
  }

  public static PermissionsDataSourceImp_Factory create(
      javax.inject.Provider<Context> applicationContextProvider) {
    return new PermissionsDataSourceImp_Factory(Providers.asDaggerProvider(applicationContextProvider));
  }

  public static PermissionsDataSourceImp_Factory create(
      Provider<Context> applicationContextProvider) {
    return new PermissionsDataSourceImp_Factory(applicationContextProvider);
  }

  // Constructs directly from a Context that has already been resolved.
  public static PermissionsDataSourceImp newInstance(Context applicationContext) {
    return new PermissionsDataSourceImp(applicationContext);
  }
}
