/*
 * Maps a data-source purchase status onto the domain status and keeps the product key.
 */
@file:JvmName("BillingStatusEntityKt")

package de.elletec.wetter.domain.model.billing

import de.elletec.wetter.data.local.datasource.BillingDataSourceStatus

/**
 * The when is exhaustive without else, so each new data-source status needs a branch here before
 * the code compiles.
 */
fun BillingDataSourceStatus.mapToDomain() : BillingStatusEntity {
    return when(this) {
        BillingDataSourceStatus.None -> BillingStatusEntity.None
        is BillingDataSourceStatus.Canceled -> BillingStatusEntity.Canceled(productKey)
        is BillingDataSourceStatus.Pending -> BillingStatusEntity.Pending(productKey)
        is BillingDataSourceStatus.Success -> BillingStatusEntity.Success(productKey)
    }
}
