/*
 * Exposes the repository's available-products flow as domain entities, converting each emitted
 * list element by element with mapToDomain.
 */
package de.elletec.wetter.domain.usecase.billing

import de.elletec.wetter.data.repository.BillingRepository
import de.elletec.wetter.domain.model.billing.BillingAvailableProductEntity
import de.elletec.wetter.domain.model.billing.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetAvailableProductsUseCase @Inject constructor(
    private val repository: BillingRepository,
) {
    operator fun invoke(): Flow<List<BillingAvailableProductEntity>> =
        repository.availableProducts
            .map { products -> products.map { details -> details.mapToDomain() } }
}
