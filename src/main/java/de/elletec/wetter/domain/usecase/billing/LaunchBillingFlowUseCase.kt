/*
 * Forwards an Activity and a product ID to the repository to start a purchase.
 */
package de.elletec.wetter.domain.usecase.billing

import android.app.Activity
import de.elletec.wetter.data.repository.BillingRepository
import javax.inject.Inject

class LaunchBillingFlowUseCase @Inject constructor(private val repository: BillingRepository) {
    /**
     * The return type is inferred from launchBillingFlow.
     */
    operator fun invoke(activity: Activity, productId: String) =
        repository.launchBillingFlow(activity, productId)
}
