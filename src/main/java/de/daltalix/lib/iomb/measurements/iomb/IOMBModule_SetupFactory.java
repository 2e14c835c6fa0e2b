/*
 * Dagger factory for the module's setup provision: get() takes the IOMBSetup from its provider and
 * returns it unchanged as a Measurement.Setup, so setup-typed dependencies get the very object the
 * provider gives.
 */
package de.daltalix.lib.iomb.measurements.iomb;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.Measurement;
import javax.inject.Provider;

public final class IOMBModule_SetupFactory implements Factory<Measurement.Setup> {
  private final IOMBModule module;
  private final Provider<IOMBSetup> setupProvider;

  public IOMBModule_SetupFactory(IOMBModule module, Provider<IOMBSetup> setupProvider) {
    this.module = module;
    this.setupProvider = setupProvider;
  }

  @Override
  public Measurement.Setup get() {
    return provide(module, setupProvider.get());
  }

  public static IOMBModule_SetupFactory create(IOMBModule module, Provider<IOMBSetup> setupProvider) {
    return new IOMBModule_SetupFactory(module, setupProvider);
  }

  public static Measurement.Setup provide(IOMBModule module, IOMBSetup setup) {
    // Only an upcast through the module; no copy is made.
    return module.setup(setup);
  }
}
