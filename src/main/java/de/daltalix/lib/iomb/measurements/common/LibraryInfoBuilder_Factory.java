/*
 * Provides LibraryInfoBuilder instances from a Setup provider, which is read on each get().
 */
package de.daltalix.lib.iomb.measurements.common;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.Measurement;
import javax.inject.Provider;

public final class LibraryInfoBuilder_Factory implements Factory<LibraryInfoBuilder> {
  private final Provider<Measurement.Setup> setupProvider;

  public LibraryInfoBuilder_Factory(Provider<Measurement.Setup> setupProvider) {
    this.setupProvider = setupProvider;
  }

  @Override
  public LibraryInfoBuilder get() {
    return newInstance(setupProvider.get());
  }

  public static LibraryInfoBuilder_Factory create(Provider<Measurement.Setup> setupProvider) {
    return new LibraryInfoBuilder_Factory(setupProvider);
  }

  /**
   * Builds directly from an already resolved Setup and skips the provider.
   */
  public static LibraryInfoBuilder newInstance(Measurement.Setup setup) {
    return new LibraryInfoBuilder(setup);
  }
}
