/*
 * Asks the repository to refresh purchases; because invoke suspends, it must be called from a
 * coroutine.
 */
package de.elletec.wetter.domain.usecase.billing

import de.elletec.wetter.data.repository.BillingRepository
import javax.inject.Inject

class RefreshPurchasesUseCase @Inject constructor(private val repository: BillingRepository) {
    suspend operator fun invoke() {
        repository.refreshPurchases()
    }
}
