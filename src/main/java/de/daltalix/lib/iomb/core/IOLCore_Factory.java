/*
 * Builds an IOLCore from a MeasurementManager provider and a Scheduler provider, reading both on
 * each get() and constructing a new core every time.
 */
package de.daltalix.lib.iomb.core;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class IOLCore_Factory implements Factory<IOLCore> {
  private final Provider<MeasurementManager> measurementManagerProvider;
  private final Provider<Scheduler> schedulerProvider;

  public IOLCore_Factory(Provider<MeasurementManager> measurementManagerProvider, Provider<Scheduler> schedulerProvider) {
    this.measurementManagerProvider = measurementManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public IOLCore get() {
    // The manager provider is read before the scheduler provider, matching the constructor's
    // argument order.
    return newInstance(measurementManagerProvider.get(), schedulerProvider.get());
  }

  public static IOLCore_Factory create(Provider<MeasurementManager> measurementManagerProvider, Provider<Scheduler> schedulerProvider) {
    return new IOLCore_Factory(measurementManagerProvider, schedulerProvider);
  }

  /**
   * For callers that already hold both dependencies: it skips the providers and calls the
   * constructor directly.
   */
  public static IOLCore newInstance(MeasurementManager measurementManager, Scheduler scheduler) {
    return new IOLCore(measurementManager, scheduler);
  }
}
