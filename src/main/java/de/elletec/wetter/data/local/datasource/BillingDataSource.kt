/*
 * Wraps the Play Billing client for the three subscription products and publishes what it learns
 * as flows: the verified subscription key, the last purchase-flow status, new purchases and
 * errors. The connection started in init ends in onBillingSetupFinished, which loads the product
 * details and the owned purchases. Setup failures and disconnects schedule retryConnection, which
 * reconnects through the same listener. launchBillingFlow needs product details that are already
 * loaded. Its outcome comes back through onPurchasesUpdated, which, like refreshPurchases, hands
 * the purchases to processPurchases.
 */
package de.elletec.wetter.data.local.datasource

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import de.elletec.wetter.data.helper.BillingSecurity
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

// Emits only the values of finished states and skips loading states.
fun <T> StateFlow<DeferredState<T>>.unwrap(): Flow<T> = flow {
    // Collects the source state flow for as long as the returned flow is collected, so the result
    // never completes by itself.
    this@unwrap.collect {
        when (it) {
            is DeferredState.Result -> emit(it.value)
            is DeferredState.Loading -> {}
        }
    }
}

const val AD_FREE_MONTHLY = "billing_1_month"
const val AD_FREE_3_MONTH = "billing_3_month"
const val AD_FREE_YEARLY = "billing_12_month"

val SUBSCRIPTION_PRODUCT_IDS: List<String> = listOf(AD_FREE_MONTHLY, AD_FREE_3_MONTH, AD_FREE_YEARLY)

/**
 * Reconnect delays start at one second.
 */
private const val RECONNECT_TIMER_START_MILLISECONDS = 1_000L
/**
 * 15 * 60,000 ms = 900,000 ms, so the delay between reconnect attempts never exceeds 15 minutes.
 */
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60_000L
/**
 * 900,000 ms * 16 = 14,400,000 ms, which is four hours between product-details queries.
 */
private const val PRODUCT_DETAILS_REQUERY_TIME = RECONNECT_TIMER_MAX_TIME_MILLISECONDS * 16

/**
 * Google Play Billing for the ad-free subscriptions. Connects on creation and reconnects with a
 * growing delay. Purchases are verified with [BillingSecurity] and acknowledged; only a verified
 * purchase counts. Without a billing service (no Play Store) the subscription is reported as not
 * purchased (null).
 */
class BillingDataSource(
    applicationContext: Context,
    private val defaultScope: CoroutineScope
) : PurchasesUpdatedListener, BillingClientStateListener {

    private val billingClient: BillingClient = BillingClient.newBuilder(applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Starting four hours below zero makes the age check in productDetails pass from the first
     * call on. With an elapsedRealtime of 5,000 ms, the age is 14,405,000 ms, which exceeds
     * 14,400,000 ms.
     */
    private var productDetailsQueriedAt = -PRODUCT_DETAILS_REQUERY_TIME

    /**
     * Stays Loading until a purchases query succeeds or the billing service turns out to be
     * unavailable, so collectors using unwrap wait for a real answer.
     */
    private val _purchasedSubscription = MutableStateFlow<DeferredState<String?>>(DeferredState.Loading())

    /**
     * The product key of the verified active subscription, or null when nothing is purchased.
     */
    val purchasedSubscription: StateFlow<DeferredState<String?>> = _purchasedSubscription.asStateFlow()

    private val productDetailsFlow = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())

    private val _lastBillingStatusFlow = MutableStateFlow<BillingDataSourceStatus>(BillingDataSourceStatus.None)
    val lastBillingStatusFlow: Flow<BillingDataSourceStatus> = _lastBillingStatusFlow.asStateFlow()

    /**
     * tryEmit never suspends. With no collector the value is dropped, and slow collectors get up
     * to 8 buffered values before further emits return false and are lost.
     */
    private val _newPurchases = MutableSharedFlow<Purchase>(extraBufferCapacity = 8)
    val newPurchases: Flow<Purchase> = _newPurchases.asSharedFlow()

    private val _errors = MutableSharedFlow<BillingDataSourceError>(extraBufferCapacity = 8)
    val errors: Flow<BillingDataSourceError> = _errors.asSharedFlow()

    /**
     * Set only while a launched billing flow awaits its result, so that a cancel status can name
     * the product. It is cleared after every onPurchasesUpdated.
     */
    private var billingFlowProductKey: String? = null

    init {
        billingClient.startConnection(this)
    }

    /**
     * The subscription products offered, in the order of [SUBSCRIPTION_PRODUCT_IDS]. Product
     * details older than four hours are queried again.
     */
    fun productDetails(): Flow<List<ProductDetails>> {
        // A query only starts while connected. Otherwise the returned flow keeps the old map until
        // onBillingSetupFinished queries again.
        if (SystemClock.elapsedRealtime() - productDetailsQueriedAt > PRODUCT_DETAILS_REQUERY_TIME &&
            billingClient.isReady
        ) {
            queryProductDetails()
        }
        // Ids with no returned details are dropped, and the rest keep the order of
        // SUBSCRIPTION_PRODUCT_IDS whatever order the store used.
        return productDetailsFlow.map { details -> SUBSCRIPTION_PRODUCT_IDS.mapNotNull { details[it] } }
    }

    fun launchBillingFlow(activity: Activity, productId: String) {
        val productDetails = productDetailsFlow.value[productId]
        // Only the first offer of the subscription is ever offered.
        val offerToken = productDetails?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (productDetails == null || offerToken == null) {
            Timber.e("No product details for $productId, billing flow not launched.")
            _errors.tryEmit(BillingDataSourceError.BillingFlow)
            return
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Pending here means the flow was shown, not that a purchase exists yet.
            billingFlowProductKey = productId
            _lastBillingStatusFlow.value = BillingDataSourceStatus.Pending(productId)
        } else {
            Timber.e("Billing flow failed: ${result.debugMessage}")
            _errors.tryEmit(BillingDataSourceError.BillingFlow)
        }
    }

    /**
     * Queries the owned subscriptions again and suspends until the answer is handled.
     */
    suspend fun refreshPurchases() {
        if (!billingClient.isReady) {
            // An earlier result is kept, and only a still-loading state is resolved to "not
            // purchased".
            if (_purchasedSubscription.value is DeferredState.Loading) {
                _purchasedSubscription.value = DeferredState.Result(null)
            }
            return
        }
        // Bridges the callback API into this coroutine. Cancelling the caller does not cancel the
        // query itself, and a later resume of the cancelled continuation is ignored.
        val (result, purchases) = suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { billingResult, purchaseList -> continuation.resume(billingResult to purchaseList) }
        }
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases, isNewPurchase = false)
        } else {
            Timber.e("Purchases query failed: ${result.debugMessage}")
            _errors.tryEmit(BillingDataSourceError.PurchasesQuery)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A successful connection resets the backoff, so the next disconnect retries after one
            // second again.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            queryProductDetails()
            // refreshPurchases suspends, so it runs on defaultScope instead of inside the
            // callback.
            defaultScope.launch { refreshPurchases() }
        } else {
            Timber.w("Billing setup failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
            _errors.tryEmit(BillingDataSourceError.Connection(billingResult.responseCode, billingResult.debugMessage))
            // Nothing can be verified without the billing service, so nothing counts as purchased.
            if (_purchasedSubscription.value is DeferredState.Loading) {
                _purchasedSubscription.value = DeferredState.Result(null)
            }
            retryConnection()
        }
    }

    override fun onBillingServiceDisconnected() {
        retryConnection()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Falls back to the first product of the first purchase, and to an empty string when there
        // is neither a launched flow nor a purchase.
        val productKey = billingFlowProductKey ?: purchases?.firstOrNull()?.products?.firstOrNull() ?: ""
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> processPurchases(purchases.orEmpty(), isNewPurchase = true)
            BillingClient.BillingResponseCode.USER_CANCELED ->
                _lastBillingStatusFlow.value = BillingDataSourceStatus.Canceled(productKey)
            else -> {
                Timber.e("Billing flow ended with ${billingResult.responseCode}: ${billingResult.debugMessage}")
                _errors.tryEmit(BillingDataSourceError.BillingFlow)
            }
        }
        // Cleared whatever the outcome, so a later update that was not started by
        // launchBillingFlow does not reuse the key.
        billingFlowProductKey = null
    }

    private fun retryConnection() {
        defaultScope.launch {
            // The wait uses the current value, and doubling happens after it: 1 s, 2 s, 4 s and so
            // on up to 512 s. The next doubling, 1,024,000 ms, is capped to 900,000 ms, and every
            // later retry waits 15 minutes.
            delay(reconnectMilliseconds)
            reconnectMilliseconds = (reconnectMilliseconds * 2).coerceAtMost(RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
            billingClient.startConnection(this@BillingDataSource)
        }
    }

    private fun queryProductDetails() {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                SUBSCRIPTION_PRODUCT_IDS.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }
            )
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The timestamp is set only on success, so after a failure the next productDetails
                // call queries again.
                productDetailsQueriedAt = SystemClock.elapsedRealtime()
                // Replaces the whole map, so products missing from this answer disappear from
                // productDetails.
                productDetailsFlow.value = productDetailsList.associateBy { it.productId }
            } else {
                Timber.e("Product details query failed: ${billingResult.debugMessage}")
                _errors.tryEmit(BillingDataSourceError.ProductsQuery)
            }
        }
    }

    /**
     * Only purchased subscriptions with a valid signature count. Unacknowledged ones are
     * acknowledged here.
     */
    private fun processPurchases(purchases: List<Purchase>, isNewPurchase: Boolean) {
        // Across several verified subscriptions, the last one in the list wins.
        var purchasedKey: String? = null
        purchases.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (!BillingSecurity.verifyPurchase(purchase.originalJson, purchase.signature)) {
                        Timber.e("Invalid signature for purchase ${purchase.orderId}.")
                        return@forEach
                    }
                    // A purchase with no known subscription id keeps the key found earlier, but it
                    // is still acknowledged.
                    purchasedKey = purchase.products.firstOrNull { it in SUBSCRIPTION_PRODUCT_IDS } ?: purchasedKey
                    if (!purchase.isAcknowledged) acknowledge(purchase)
                    if (isNewPurchase) {
                        _newPurchases.tryEmit(purchase)
                        purchase.products.firstOrNull()?.let {
                            _lastBillingStatusFlow.value = BillingDataSourceStatus.Success(it)
                        }
                    }
                }
                // Pending purchases only update the status and never count as purchased.
                Purchase.PurchaseState.PENDING -> purchase.products.firstOrNull()?.let {
                    _lastBillingStatusFlow.value = BillingDataSourceStatus.Pending(it)
                }
                else -> {}
            }
        }
        // Purchase updates with no verified subscription, such as a pending or failed-signature
        // purchase, leave an existing subscription in place. Query results always overwrite it,
        // with null when nothing is owned.
        if (isNewPurchase && purchasedKey == null) return
        _purchasedSubscription.value = DeferredState.Result(purchasedKey)
    }

    private fun acknowledge(purchase: Purchase) {
        // Runs asynchronously, and a failed acknowledgement is reported only through errors while
        // the purchase still counts.
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { billingResult ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                _errors.tryEmit(BillingDataSourceError.AcknowledgeError(purchase.products, billingResult.debugMessage))
            }
        }
    }
}
