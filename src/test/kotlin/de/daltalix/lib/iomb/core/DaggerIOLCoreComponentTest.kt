/*
 * Builds the core dependency graph through its generated factory and checks that measurements are
 * cached per setup, that a component returns one measurement, and that a logged event is
 * dispatched once after release.
 */
package de.daltalix.lib.iomb.core

import android.app.Application
import de.daltalix.lib.IOLEvent
import de.daltalix.lib.iomb.measurements.iomb.IOMBConfig
import de.daltalix.lib.iomb.measurements.iomb.IOMBMeasurement
import de.daltalix.lib.iomb.measurements.iomb.IOMBSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaggerIOLCoreComponentTest {

    @Test
    fun coreBuildsOneMeasurementPerSetupWithItsGraph() {
        val core = DaggerIOLCoreComponent.factory().create(RuntimeEnvironment.getApplication())
        val setup = IOMBSetup("http://127.0.0.1", "wetter-app")

        val measurement = core.iolCore.createMeasurement(setup) as IOMBMeasurement
        // Runs the work that creation posted to the main looper before the checks.
        ShadowLooper.idleMainLooper()

        // A new setup with the same values returns the same measurement, so setups are matched by
        // value.
        assertSame(measurement, core.iolCore.createMeasurement(IOMBSetup("http://127.0.0.1", "wetter-app")))
        assertSame(setup, measurement.setup)
        assertTrue(measurement.multiIdentifier.contains("\"offerIdentifier\":\"wetter-app\""))

        val component = core.iombComponentFactory.create(IOMBSetup("http://127.0.0.1", "other"), IOMBConfig())
        assertSame(component.measurement, component.measurement)

        measurement.logEvent(IOLEvent("view.appeared", "news", "start"))
        measurement.release()
        // Polls every 20 ms for up to 60 s until the dispatcher records a batch.
        val deadline = System.currentTimeMillis() + 60_000
        while (measurement.eventDispatcher.dispatched.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val batch = measurement.eventDispatcher.dispatched.joinToString()
        assertTrue(batch, batch.contains("view.appeared") && batch.contains("wetter-app"))
        // The event and the offer identifier arrive in a single batch.
        assertEquals(1, measurement.eventDispatcher.dispatched.size)
    }
}
