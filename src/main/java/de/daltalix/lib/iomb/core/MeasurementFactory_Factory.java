/*
 * Provides MeasurementFactory instances, reading the IOMBComponent.Factory from its provider on
 * each get() and passing it to the constructor.
 */
package de.daltalix.lib.iomb.core;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.iomb.IOMBComponent;
import javax.inject.Provider;

public final class MeasurementFactory_Factory implements Factory<MeasurementFactory> {
  private final Provider<IOMBComponent.Factory> iombComponentFactoryProvider;

  public MeasurementFactory_Factory(Provider<IOMBComponent.Factory> iombComponentFactoryProvider) {
    this.iombComponentFactoryProvider = iombComponentFactoryProvider;
  }

  @Override
  public MeasurementFactory get() {
    return newInstance(iombComponentFactoryProvider.get());
  }

  public static MeasurementFactory_Factory create(Provider<IOMBComponent.Factory> iombComponentFactoryProvider) {
    return new MeasurementFactory_Factory(iombComponentFactoryProvider);
  }

  /**
   * Builds a MeasurementFactory from an already resolved component factory; create() instead keeps
   * the provider for later get() calls.
   */
  public static MeasurementFactory newInstance(IOMBComponent.Factory iombComponentFactory) {
    return new MeasurementFactory(iombComponentFactory);
  }
}
