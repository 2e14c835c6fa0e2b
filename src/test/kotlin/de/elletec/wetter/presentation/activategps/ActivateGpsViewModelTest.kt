/*
 * Tests ActivateGpsViewModel with stub device-state and permission sources that read two mutable
 * flags at call time, so a test can switch GPS or the permission on between calls to
 * activateLocation and then check viewState. The view model is built lazily through its Factory,
 * after setUp has made the unconfined dispatcher Main. The same dispatcher goes to the factory and
 * to runTest, so work the view model launches has run by the time each call returns.
 */
package de.elletec.wetter.presentation.activategps

import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The first-location screen: which dialog "use my location" asks for, and when it goes on to the forecast. */
@OptIn(ExperimentalCoroutinesApi::class)
class ActivateGpsViewModelTest {
    /**
     * Unconfined: launched coroutines start at once on the calling thread, so no time has to be
     * advanced before reading viewState.
     */
    private val dispatcher = UnconfinedTestDispatcher()
    private var gpsOn = false
    private var permission = false

    /**
     * Lazy, so the view model is created on first use inside a test, which runs after setUp has
     * set Main.
     */
    private val viewModel by lazy {
        ActivateGpsViewModel.Factory(
            object : DeviceStateHelper {
                // Read on every call, so changing gpsOn after creation changes the answer.
                override fun isGPSOn() = gpsOn
                override fun isOnline() = true
                override fun getUiMode() = 0
            },
            object : PermissionsDataSource {
                override fun hasLocationPermission() = permission
                // Background permission follows the same flag as foreground permission.
                override fun hasLocationBackgroundPermissions() = permission
            },
            dispatcher,
        ).create(ActivateGpsViewModel::class.java)
    }

    /**
     * Main is replaced for each test and restored afterwards.
     */
    @Before fun setUp() = Dispatchers.setMain(dispatcher)
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun asksForGpsThenPermissionThenOpensTheForecast() = runTest(dispatcher) {
        viewModel.activateLocation()
        assertEquals(ActivateGpsViewModel.ViewState(isGpsSystemDialogShown = true, isLocationPermissionsDialogShown = false), viewModel.viewState.value)

        gpsOn = true
        viewModel.activateLocation()
        assertEquals(ActivateGpsViewModel.ViewState(isGpsSystemDialogShown = false, isLocationPermissionsDialogShown = true), viewModel.viewState.value)

        permission = true
        viewModel.activateLocation()
        // Suspends until the view model emits one navigation value, and waits for just that one.
        viewModel.navigateToLocationViewPager.first()
        assertEquals(ActivateGpsViewModel.ViewState(isGpsSystemDialogShown = false, isLocationPermissionsDialogShown = false), viewModel.viewState.value)
    }

    @Test
    fun dismissClosesBothDialogs() {
        viewModel.activateLocation()
        viewModel.dismissLocationDialogs()
        assertEquals(ActivateGpsViewModel.ViewState(isGpsSystemDialogShown = false, isLocationPermissionsDialogShown = false), viewModel.viewState.value)
    }
}
