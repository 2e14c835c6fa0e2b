/*
 * Supplies a measurement's Scheduler by reading its Setup from the provider and handing it to
 * CommonModule.
 */
package de.daltalix.lib.iomb.measurements.common;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.Measurement;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class CommonModule_MeasurementSchedulerFactory implements Factory<Scheduler> {
  private final CommonModule module;
  private final Provider<Measurement.Setup> setupProvider;

  public CommonModule_MeasurementSchedulerFactory(CommonModule module, Provider<Measurement.Setup> setupProvider) {
    this.module = module;
    this.setupProvider = setupProvider;
  }

  @Override
  public Scheduler get() {
    return provide(module, setupProvider.get());
  }

  public static CommonModule_MeasurementSchedulerFactory create(CommonModule module, Provider<Measurement.Setup> setupProvider) {
    return new CommonModule_MeasurementSchedulerFactory(module, setupProvider);
  }

  public static Scheduler provide(CommonModule module, Measurement.Setup setup) {
    // Each call creates a new single-thread executor with a daemon thread named after the offer
    // identifier, so two get() calls yield two separate threads.
    return module.measurementScheduler(setup);
  }
}
