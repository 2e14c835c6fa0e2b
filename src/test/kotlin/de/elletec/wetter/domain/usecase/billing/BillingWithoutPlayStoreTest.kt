/*
 * Builds the billing repository on a real BillingDataSource under Robolectric, where no billing
 * service can be bound, and expects no purchased product. The main looper is idled after
 * construction, so work the data source posts there runs before purchases are refreshed. The scope
 * is cancelled afterwards to stop its background jobs.
 */
package de.elletec.wetter.domain.usecase.billing

import android.app.Application
import android.os.Looper
import de.elletec.wetter.data.local.datasource.BillingDataSource
import de.elletec.wetter.data.repository.BillingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Without a Play Store there is no billing service, so no subscription counts as bought. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingWithoutPlayStoreTest {

    @Test
    fun noBillingServiceMeansNothingPurchased() = runBlocking {
        // The SupervisorJob keeps one failing child from cancelling the data source's other jobs.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val repository = BillingRepository(BillingDataSource(RuntimeEnvironment.getApplication(), scope))
        shadowOf(Looper.getMainLooper()).idle()
        repository.refreshPurchases()

        // The test fails after five seconds instead of hanging if the flow never emits.
        val purchased = withTimeout(5_000) { GetPurchasedProductUseCase(repository).invoke().first() }
        scope.cancel()
        assertNull(purchased)
    }
}
