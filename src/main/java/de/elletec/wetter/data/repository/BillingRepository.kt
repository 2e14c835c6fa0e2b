/*
 * Exposes billing state and actions by passing each call straight through to the injected
 * BillingDataSource, with no state of its own. Every property is a custom getter, so each read
 * asks the data source again instead of caching a flow.
 */
package de.elletec.wetter.data.repository

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import de.elletec.wetter.data.local.datasource.BillingDataSource
import de.elletec.wetter.data.local.datasource.BillingDataSourceError
import de.elletec.wetter.data.local.datasource.BillingDataSourceStatus
import de.elletec.wetter.data.local.datasource.unwrap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class BillingRepository @Inject constructor(
    private val billingDataSource: BillingDataSource,
) {

    /**
     * Each read calls unwrap on the data source's purchasedSubscription flow, giving a flow of
     * nullable strings.
     */
    val purchasedProduct: Flow<String?>
        get() = billingDataSource
            .purchasedSubscription
            .unwrap()

    val lastBillingStatusFlow: Flow<BillingDataSourceStatus>
        get() = billingDataSource.lastBillingStatusFlow

    val newPurchases: Flow<Purchase>
        get() = billingDataSource.newPurchases

    /**
     * Calls productDetails() anew on every read, so keep the returned flow rather than reading
     * this property repeatedly.
     */
    val availableProducts: Flow<List<ProductDetails>>
        get() = billingDataSource.productDetails()

    val billingErrors: Flow<BillingDataSourceError>
        get() = billingDataSource.errors

    fun launchBillingFlow(activity: Activity, productId: String) {
        billingDataSource.launchBillingFlow(activity, productId)
    }

    suspend fun refreshPurchases() {
        billingDataSource.refreshPurchases()
    }

}
