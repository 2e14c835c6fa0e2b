/*
 * Builds AutoAppLifecycleTracker objects for dependency injection from a Scheduler provider and a
 * LifecycleOwner provider.
 */
package de.daltalix.lib.iomb.plugins;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class AutoAppLifecycleTracker_Factory implements Factory<AutoAppLifecycleTracker> {
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  public AutoAppLifecycleTracker_Factory(Provider<Scheduler> schedulerProvider, Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public AutoAppLifecycleTracker get() {
    // Each call asks both providers for a value and constructs a new tracker, so whether trackers
    // share a scheduler or owner depends on how those providers are scoped.
    return newInstance(schedulerProvider.get(), lifecycleOwnerProvider.get());
  }

  public static AutoAppLifecycleTracker_Factory create(Provider<Scheduler> schedulerProvider, Provider<LifecycleOwner> lifecycleOwnerProvider) {
    return new AutoAppLifecycleTracker_Factory(schedulerProvider, lifecycleOwnerProvider);
  }

  /**
   * Lets callers that already hold the two dependencies build a tracker without going through
   * providers.
   */
  public static AutoAppLifecycleTracker newInstance(Scheduler scheduler, LifecycleOwner lifecycleOwner) {
    return new AutoAppLifecycleTracker(scheduler, lifecycleOwner);
  }
}
