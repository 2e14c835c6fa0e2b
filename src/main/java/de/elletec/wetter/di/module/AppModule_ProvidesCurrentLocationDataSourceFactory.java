/*
 * Builds the CurrentLocationDataSource by handing a PermissionsDataSource to the module's
 * providesCurrentLocationDataSource method. The permissions source comes from a provider that is
 * read on each get, so the factory keeps neither object. Whether the same permissions instance
 * comes back each time depends on the provider passed to create.
 */
package de.elletec.wetter.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource;
import de.elletec.wetter.data.local.datasource.PermissionsDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesCurrentLocationDataSourceFactory implements Factory<CurrentLocationDataSource> {
  private final AppModule module;

  // Read once per get call; its value goes straight into the module method.
  private final Provider<PermissionsDataSource> permissionsDataSourceProvider;

  public AppModule_ProvidesCurrentLocationDataSourceFactory(AppModule module,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    this.module = module;
    this.permissionsDataSourceProvider = permissionsDataSourceProvider;
  }

  @Override
  public CurrentLocationDataSource get() {
    return providesCurrentLocationDataSource(module, permissionsDataSourceProvider.get());
  }

  // Accepts a plain javax.inject provider and wraps it with Providers.asDaggerProvider, so both
  // create overloads end up filling the same field type.
  public static AppModule_ProvidesCurrentLocationDataSourceFactory create(AppModule module,
      javax.inject.Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new AppModule_ProvidesCurrentLocationDataSourceFactory(module, Providers.asDaggerProvider(permissionsDataSourceProvider));
  }

  public static AppModule_ProvidesCurrentLocationDataSourceFactory create(AppModule module,
      Provider<PermissionsDataSource> permissionsDataSourceProvider) {
    return new AppModule_ProvidesCurrentLocationDataSourceFactory(module, permissionsDataSourceProvider);
  }

  public static CurrentLocationDataSource providesCurrentLocationDataSource(AppModule instance, PermissionsDataSource permissionsDataSource) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesCurrentLocationDataSource(permissionsDataSource));
  }
}
