/*
 * Supplies a Moshi instance by asking IOLCoreModule for one; get() and the static provide() take
 * the same path.
 */
package de.daltalix.lib.iomb.core;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IOLCoreModule_Moshi$infonline_library_iomb_android_1_0_1_prodReleaseFactory implements Factory<Moshi> {
  private final IOLCoreModule module;

  public IOLCoreModule_Moshi$infonline_library_iomb_android_1_0_1_prodReleaseFactory(IOLCoreModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provide(module);
  }

  public static IOLCoreModule_Moshi$infonline_library_iomb_android_1_0_1_prodReleaseFactory create(IOLCoreModule module) {
    return new IOLCoreModule_Moshi$infonline_library_iomb_android_1_0_1_prodReleaseFactory(module);
  }

  public static Moshi provide(IOLCoreModule module) {
    // The module builds a new Moshi from an empty builder on each call, so two get() calls return
    // distinct instances.
    return module.moshi$infonline_library_iomb_android_1_0_1_prodRelease();
  }
}
