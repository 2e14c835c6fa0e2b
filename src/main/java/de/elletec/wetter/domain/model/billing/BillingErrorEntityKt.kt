/*
 * Translates each data-source billing error into its matching domain case and copies its fields
 * unchanged.
 */
@file:JvmName("BillingErrorEntityKt")

package de.elletec.wetter.domain.model.billing

import de.elletec.wetter.data.local.datasource.BillingDataSourceError

/**
 * The when has no else branch, so a new BillingDataSourceError case stops compilation until a
 * branch is added here.
 */
fun BillingDataSourceError.mapToDomain() : BillingErrorEntity {
    return when(this) {
            is BillingDataSourceError.AcknowledgeError -> BillingErrorEntity.AcknowledgeError(productKeys, debugMessage)
            is BillingDataSourceError.Connection -> BillingErrorEntity.Connection(responseCode, debugMessage)
            BillingDataSourceError.ProductsQuery -> BillingErrorEntity.ProductsQuery
            BillingDataSourceError.PurchasesQuery -> BillingErrorEntity.PurchasesQuery
            BillingDataSourceError.BillingFlow -> BillingErrorEntity.BillingFlow
        }
}
