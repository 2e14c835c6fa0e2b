/*
 * Dagger factory for the module's plugin-set provision. get() asks each of the three plugin
 * providers once and passes the module and the three plugins to provide, which calls the module
 * method that puts them into a new ordered set. Each get() therefore returns a new set; whether
 * the plugins inside it are new objects depends on their providers.
 */
package de.daltalix.lib.iomb.measurements.iomb;

import dagger.internal.Factory;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import de.daltalix.lib.iomb.plugins.AutoAppLifecycleTracker;
import de.daltalix.lib.iomb.plugins.AutoNetworkTracker;
import de.daltalix.lib.iomb.plugins.ClearProofToken;
import java.util.Set;
import javax.inject.Provider;

public final class IOMBModule_Plugins$infonline_library_iomb_android_1_0_1_prodReleaseFactory implements Factory<Set<? extends MeasurementPlugin>> {
  /**
   * The module instance is held because its provision method is an instance method, not a static
   * one.
   */
  private final IOMBModule module;
  private final Provider<AutoAppLifecycleTracker> autoAppLifecycleTrackerProvider;
  private final Provider<AutoNetworkTracker> autoNetworkTrackerProvider;
  private final Provider<ClearProofToken> clearProofTokenProvider;

  public IOMBModule_Plugins$infonline_library_iomb_android_1_0_1_prodReleaseFactory(IOMBModule module, Provider<AutoAppLifecycleTracker> autoAppLifecycleTrackerProvider, Provider<AutoNetworkTracker> autoNetworkTrackerProvider, Provider<ClearProofToken> clearProofTokenProvider) {
    this.module = module;
    this.autoAppLifecycleTrackerProvider = autoAppLifecycleTrackerProvider;
    this.autoNetworkTrackerProvider = autoNetworkTrackerProvider;
    this.clearProofTokenProvider = clearProofTokenProvider;
  }

  @Override
  public Set<? extends MeasurementPlugin> get() {
    // Providers are queried in the order lifecycle tracker, network tracker, ClearProofToken,
    // matching the module method's parameters and the set's order.
    return provide(module, autoAppLifecycleTrackerProvider.get(), autoNetworkTrackerProvider.get(), clearProofTokenProvider.get());
  }

  public static IOMBModule_Plugins$infonline_library_iomb_android_1_0_1_prodReleaseFactory create(IOMBModule module, Provider<AutoAppLifecycleTracker> autoAppLifecycleTrackerProvider, Provider<AutoNetworkTracker> autoNetworkTrackerProvider, Provider<ClearProofToken> clearProofTokenProvider) {
    return new IOMBModule_Plugins$infonline_library_iomb_android_1_0_1_prodReleaseFactory(module, autoAppLifecycleTrackerProvider, autoNetworkTrackerProvider, clearProofTokenProvider);
  }

  /**
   * Lets callers that already have the plugins build the set without providers.
   */
  public static Set<? extends MeasurementPlugin> provide(IOMBModule module, AutoAppLifecycleTracker autoAppLifecycleTracker, AutoNetworkTracker autoNetworkTracker, ClearProofToken clearProofToken) {
    return module.plugins$infonline_library_iomb_android_1_0_1_prodRelease(autoAppLifecycleTracker, autoNetworkTracker, clearProofToken);
  }
}
