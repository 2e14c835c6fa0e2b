/*
 * Builds AutoNetworkTracker objects for dependency injection from a Scheduler provider and a
 * NetworkMonitor provider.
 */
package de.daltalix.lib.iomb.plugins;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class AutoNetworkTracker_Factory implements Factory<AutoNetworkTracker> {
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<NetworkMonitor> networkMonitorProvider;

  public AutoNetworkTracker_Factory(Provider<Scheduler> schedulerProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    this.schedulerProvider = schedulerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public AutoNetworkTracker get() {
    // Each call pulls one value from each provider and returns a new tracker, so whether trackers
    // share a monitor depends on the providers' scoping.
    return newInstance(schedulerProvider.get(), networkMonitorProvider.get());
  }

  public static AutoNetworkTracker_Factory create(Provider<Scheduler> schedulerProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    return new AutoNetworkTracker_Factory(schedulerProvider, networkMonitorProvider);
  }

  /**
   * Constructs a tracker straight from the two dependencies, with no provider lookup.
   */
  public static AutoNetworkTracker newInstance(Scheduler scheduler, NetworkMonitor networkMonitor) {
    return new AutoNetworkTracker(scheduler, networkMonitor);
  }
}
