/*
 * Supplies the core Scheduler by delegating to IOLCoreModule on each get().
 */
package de.daltalix.lib.iomb.core;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class IOLCoreModule_ProvideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseFactory implements Factory<Scheduler> {
  private final IOLCoreModule module;

  public IOLCoreModule_ProvideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseFactory(IOLCoreModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provide(module);
  }

  public static IOLCoreModule_ProvideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseFactory create(IOLCoreModule module) {
    return new IOLCoreModule_ProvideCoreScheduler$infonline_library_iomb_android_1_0_1_prodReleaseFactory(module);
  }

  public static Scheduler provide(IOLCoreModule module) {
    // The module returns Schedulers.single(), RxJava's shared single-thread scheduler, so every
    // caller gets the same instance and work posted to it runs one task at a time in submission
    // order.
    return module.provideCoreScheduler$infonline_library_iomb_android_1_0_1_prodRelease();
  }
}
