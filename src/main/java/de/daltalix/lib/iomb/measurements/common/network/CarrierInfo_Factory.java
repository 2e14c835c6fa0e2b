/*
 * Dagger factory for CarrierInfo: get() pulls one Context and one Scheduler from their providers
 * and passes them, in that order, to the constructor, building a new CarrierInfo on each call;
 * create only stores the two providers.
 */
package de.daltalix.lib.iomb.measurements.common.network;

import android.content.Context;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class CarrierInfo_Factory implements Factory<CarrierInfo> {
  private final Provider<Context> contextProvider;
  private final Provider<Scheduler> schedulerProvider;

  public CarrierInfo_Factory(Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CarrierInfo get() {
    // Both providers are asked again on every get(), so whether the Context and Scheduler are
    // shared is up to the providers.
    return newInstance(contextProvider.get(), schedulerProvider.get());
  }

  public static CarrierInfo_Factory create(Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider) {
    return new CarrierInfo_Factory(contextProvider, schedulerProvider);
  }

  public static CarrierInfo newInstance(Context context, Scheduler scheduler) {
    return new CarrierInfo(context, scheduler);
  }
}
