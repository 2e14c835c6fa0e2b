/*
 * Provides the setup as the general Measurement.Setup type, and the measurement's plugin set.
 */
package de.daltalix.lib.iomb.measurements.iomb;

import java.util.LinkedHashSet;
import java.util.Set;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.MeasurementPlugin;
import de.daltalix.lib.iomb.plugins.AutoAppLifecycleTracker;
import de.daltalix.lib.iomb.plugins.AutoNetworkTracker;
import de.daltalix.lib.iomb.plugins.ClearProofToken;

public class IOMBModule {

    /**
     * Returns the same IOMBSetup object, so everything injected with Measurement.Setup sees the
     * measurement's base URL and offer identifier.
     */
    public Measurement.Setup setup(IOMBSetup setup) {
        return setup;
    }

    public Set<? extends MeasurementPlugin> plugins$infonline_library_iomb_android_1_0_1_prodRelease(
            AutoAppLifecycleTracker autoAppLifecycleTracker, AutoNetworkTracker autoNetworkTracker,
            ClearProofToken clearProofToken) {
        // LinkedHashSet keeps insertion order, so the measurement binds and unbinds the plugins as
        // lifecycle tracker, network tracker, then ClearProofToken.
        Set<MeasurementPlugin> plugins = new LinkedHashSet<>();
        plugins.add(autoAppLifecycleTracker);
        plugins.add(autoNetworkTracker);
        plugins.add(clearProofToken);
        return plugins;
    }
}
