/*
 * Supplies the process-wide LifecycleOwner from IOLCoreModule; get() delegates to the static
 * provide() so both paths use the same module method.
 */
package de.daltalix.lib.iomb.core;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IOLCoreModule_ProcessLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseFactory implements Factory<LifecycleOwner> {
  private final IOLCoreModule module;

  public IOLCoreModule_ProcessLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseFactory(IOLCoreModule module) {
    this.module = module;
  }

  @Override
  public LifecycleOwner get() {
    return provide(module);
  }

  public static IOLCoreModule_ProcessLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseFactory create(IOLCoreModule module) {
    return new IOLCoreModule_ProcessLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodReleaseFactory(module);
  }

  public static LifecycleOwner provide(IOLCoreModule module) {
    // ProcessLifecycleOwner.get() returns the one owner of the whole app process, so every call
    // yields the same object whichever factory asks.
    return module.processLifeCycleOwner$infonline_library_iomb_android_1_0_1_prodRelease();
  }
}
