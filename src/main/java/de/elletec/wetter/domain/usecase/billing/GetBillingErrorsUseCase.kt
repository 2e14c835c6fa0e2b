/*
 * Turns the repository's billing error stream into a flow of BillingErrorEntity values.
 */
package de.elletec.wetter.domain.usecase.billing

import de.elletec.wetter.data.repository.BillingRepository
import de.elletec.wetter.domain.model.billing.BillingErrorEntity
import de.elletec.wetter.domain.model.billing.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetBillingErrorsUseCase @Inject constructor(
    private val repository: BillingRepository,
) {
    /**
     * Each upstream error maps to exactly one entity in the same order, and nothing is filtered
     * here.
     */
    operator fun invoke(): Flow<BillingErrorEntity> = repository.billingErrors
        .map { error -> error.mapToDomain() }
}
