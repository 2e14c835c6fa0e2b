/*
 * Provides billing status as domain entities by mapping each value from the repository's
 * last-status flow through mapToDomain.
 */
package de.elletec.wetter.domain.usecase.billing

import de.elletec.wetter.data.repository.BillingRepository
import de.elletec.wetter.domain.model.billing.BillingStatusEntity
import de.elletec.wetter.domain.model.billing.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetBillingStatusUseCase @Inject constructor(
    private val repository: BillingRepository,
) {
    /**
     * Nothing is deduplicated or dropped here, so every upstream emission yields one entity.
     */
    operator fun invoke(): Flow<BillingStatusEntity> = repository.lastBillingStatusFlow
        .map { status -> status.mapToDomain() }
}
