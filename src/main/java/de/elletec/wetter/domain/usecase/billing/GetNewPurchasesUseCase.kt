/*
 * Streams purchases reported by the repository, converting each into a BillingPurchaseEntity as it
 * arrives.
 */
package de.elletec.wetter.domain.usecase.billing

import de.elletec.wetter.data.repository.BillingRepository
import de.elletec.wetter.domain.model.billing.BillingPurchaseEntity
import de.elletec.wetter.domain.model.billing.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetNewPurchasesUseCase @Inject constructor(
    private val repository: BillingRepository,
) {
    /**
     * Each upstream purchase produces exactly one domain entity in the same order, with no
     * filtering or buffering.
     */
    operator fun invoke(): Flow<BillingPurchaseEntity> = repository.newPurchases
        .map { purchase -> purchase.mapToDomain() }
}
