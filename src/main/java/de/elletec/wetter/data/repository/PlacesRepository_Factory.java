/*
 * Creates PlacesRepository instances for Dagger from a single PlacesRemoteDataSource provider. The
 * provider is resolved on each get() and the result is handed to newInstance, which calls the
 * constructor.
 */
package de.elletec.wetter.data.repository;

import dagger.internal.Factory;

import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource;

import javax.inject.Provider;

public final class PlacesRepository_Factory implements Factory<PlacesRepository> {
  private final Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider;

  public PlacesRepository_Factory(
      Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider) {
    this.placesRemoteDataSourceProvider = placesRemoteDataSourceProvider;
  }

  @Override
  public PlacesRepository get() {
    // The data source is fetched from its provider on every call, and each get() builds a separate
    // repository around it.
    return newInstance(placesRemoteDataSourceProvider.get());
  }

  public static PlacesRepository_Factory create(
      Provider<PlacesRemoteDataSource> placesRemoteDataSourceProvider) {
    return new PlacesRepository_Factory(placesRemoteDataSourceProvider);
  }

  public static PlacesRepository newInstance(PlacesRemoteDataSource placesRemoteDataSource) {
    return new PlacesRepository(placesRemoteDataSource);
  }
}
