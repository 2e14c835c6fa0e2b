/*
 * Assembles a MeasurementManager from three providers, for the Context, the MeasurementFactory and
 * the Scheduler, reading each one once per get() call.
 */
package de.daltalix.lib.iomb.core;

import android.content.Context;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class MeasurementManager_Factory implements Factory<MeasurementManager> {
  private final Provider<Context> contextProvider;
  private final Provider<MeasurementFactory> measurementFactoryProvider;
  private final Provider<Scheduler> schedulerProvider;

  public MeasurementManager_Factory(Provider<Context> contextProvider, Provider<MeasurementFactory> measurementFactoryProvider, Provider<Scheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.measurementFactoryProvider = measurementFactoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MeasurementManager get() {
    // The providers are read in constructor order; each get() returns a new manager with its own
    // empty measurement map, so callers share one cache only if they reuse one manager.
    return newInstance(contextProvider.get(), measurementFactoryProvider.get(), schedulerProvider.get());
  }

  public static MeasurementManager_Factory create(Provider<Context> contextProvider, Provider<MeasurementFactory> measurementFactoryProvider, Provider<Scheduler> schedulerProvider) {
    return new MeasurementManager_Factory(contextProvider, measurementFactoryProvider, schedulerProvider);
  }

  /**
   * For callers that already hold the three dependencies: it bypasses the providers.
   */
  public static MeasurementManager newInstance(Context context, MeasurementFactory measurementFactory, Scheduler scheduler) {
    return new MeasurementManager(context, measurementFactory, scheduler);
  }
}
