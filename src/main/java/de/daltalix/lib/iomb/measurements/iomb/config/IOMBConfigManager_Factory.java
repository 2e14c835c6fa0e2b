/*
 * Dagger factory for IOMBConfigManager: each get() takes a Measurement.Setup from its provider and
 * builds a new manager that starts with the default config (batch size 1). A config set on one
 * manager is not seen by another.
 */
package de.daltalix.lib.iomb.measurements.iomb.config;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.Measurement;
import javax.inject.Provider;

public final class IOMBConfigManager_Factory implements Factory<IOMBConfigManager> {
  private final Provider<Measurement.Setup> setupProvider;

  public IOMBConfigManager_Factory(Provider<Measurement.Setup> setupProvider) {
    this.setupProvider = setupProvider;
  }

  @Override
  public IOMBConfigManager get() {
    return newInstance(setupProvider.get());
  }

  public static IOMBConfigManager_Factory create(Provider<Measurement.Setup> setupProvider) {
    return new IOMBConfigManager_Factory(setupProvider);
  }

  public static IOMBConfigManager newInstance(Measurement.Setup setup) {
    return new IOMBConfigManager(setup);
  }
}
