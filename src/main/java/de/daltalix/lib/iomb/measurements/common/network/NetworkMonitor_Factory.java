/*
 * Dagger factory for NetworkMonitor: get() takes a Context and a Scheduler from their providers
 * and builds a new monitor on each call. The Scheduler given here is the one on which observe
 * later delivers connection types to listeners.
 */
package de.daltalix.lib.iomb.measurements.common.network;

import android.content.Context;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;
  private final Provider<Scheduler> schedulerProvider;

  public NetworkMonitor_Factory(Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public NetworkMonitor get() {
    // Argument order, context then scheduler, matches the NetworkMonitor constructor.
    return newInstance(contextProvider.get(), schedulerProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider) {
    return new NetworkMonitor_Factory(contextProvider, schedulerProvider);
  }

  public static NetworkMonitor newInstance(Context context, Scheduler scheduler) {
    return new NetworkMonitor(context, scheduler);
  }
}
