/*
 * Passes the repository's purchasedProduct flow through unchanged, so callers receive its nullable
 * String values with no domain mapping.
 */
package de.elletec.wetter.domain.usecase.billing

import de.elletec.wetter.data.repository.BillingRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetPurchasedProductUseCase @Inject constructor(
    private val repository: BillingRepository,
) {
    operator fun invoke(): Flow<String?> = repository.purchasedProduct
}
