/*
 * Turns the billing repository's product list, purchased product and current purchase flow into a
 * list of subscription rows for the view state. It also turns repository errors and canceled
 * purchase flows into one-shot message events. Both pipelines are started in init and collected
 * eagerly in viewModelScope for the ViewModel's lifetime. View intents start a refresh or a
 * purchase flow as coroutines, and the report methods pass analytics calls straight through.
 */
package de.elletec.wetter.presentation.ui.billing

import android.app.Activity

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.ProductDetails

import de.elletec.wetter.R
import de.elletec.wetter.data.repository.BillingError
import de.elletec.wetter.data.repository.BillingInProcess
import de.elletec.wetter.data.repository.BillingRepository
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.util.unwrap

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Created by Factory with the injected repository and analytics helper.
 */
class BillingViewModel(
    private val billingRepository: BillingRepository,
    private val analyticsReportUtil: AnalyticsReportUtil
) : BaseViewModel<BillingViewModel.Details, BillingViewModel.ViewIntent, BillingViewModel.ViewEvent>() {

    init {
        // combine emits only after all three flows have emitted at least once, then again on each
        // later change. The view state is updated as a side effect; stateIn with Eagerly keeps the
        // collection running, and the returned StateFlow is not kept.
        combine(
            billingRepository.availableProducts,
            billingRepository.purchasedProduct.unwrap(),
            billingRepository.lastBillingFlowInProcess
        ) { products, purchasedProduct, inProcess ->

            // Monthly price in micros, used as the base for discount calculation; falls back to 0.99
            val price1Month = products.find { it.productId == "billing_1_month" }
                ?.subscriptionOfferDetails
                ?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros
                ?: 990000L
            // Builds one row per product, in the repository's order.
            val subscriptions = products.map { productDetails ->
                val isPurchase = productDetails.productId == purchasedProduct
                // Pending applies only to the product whose key matches the flow in process.
                val isPending = inProcess is BillingInProcess.Pending && inProcess.productKey == productDetails.productId
                // Purchased takes precedence, so a product that is both purchased and pending
                // shows YES.
                val purchasedState = when {
                    isPurchase -> { PurchaseState.YES }
                    isPending -> { PurchaseState.PENDING }
                    else -> { PurchaseState.NO }
                }

                SubscriptionDetails(
                    productKey = productDetails.productId,
                    description = productDetails.description,
                    price = "${getPriceFromProductDetails(productDetails)} €",
                    previousPrice = (KotlinUtils.calculateDiscountAmountAB(price1Month, productDetails.productId))?.let {
                        "statt ${(it / 1000000).toString().replace(".", ",")} €"
                    },
                    purchaseState = purchasedState
                )
            }
            updateViewState {
                it.copy(
                    details = subscriptions
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = requireViewState()
        )

        // Error messages and cancel messages are merged into a single stream of string resource
        // ids.
        merge(
            billingRepository.errors.map {
                // AcknowledgeError and BillingFlow share one message.
                when(it) {
                    is BillingError.AcknowledgeError,
                    is BillingError.BillingFlow -> R.string.billing_error_acknowledge
                    is BillingError.ProductsQuery -> R.string.billing_error_product_query
                    is BillingError.PurchasesQuery -> R.string.billing_error_purchase_query
                    is BillingError.Connection -> R.string.billing_error_connection
                }
            },
            billingRepository.lastBillingFlowInProcess.mapNotNull {
                // Only a canceled flow produces a message; every other state is dropped by
                // mapNotNull.
                when (it) {
                    is BillingInProcess.Canceled -> R.string.billing_purchase_canceled
                    else -> null
                }
            }
        ).onEach {
            // Each id is posted as its own event, so a repeated error shows again.
            postViewEvent(ViewEvent.MessageEvent(messageId = it))
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ""
        )
    }

    /**
     * The list stays empty until the combine above first emits.
     */
    override fun initViewState() = Details(details = emptyList())

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.RefreshPurchases -> refreshPurchases()
            is ViewIntent.HandleItemClicked -> handleItemClicked(intent.activity, intent.productKey)
        }
    }

    /**
     * Reads the first pricing phase of the first offer, or returns null if either is missing. For
     * example, 2,990,000 micros becomes 2.99 and then "2,99".
     */
    private fun getPriceFromProductDetails(productDetails: ProductDetails): String? {
        return productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.let {
            (it.priceAmountMicros.toDouble() / 1000000).toString().replace(".", ",")
        }
    }

    private fun handleItemClicked(activity: Activity, productKey: String) {
        // The repository call runs in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            billingRepository.onItemClicked(activity, productKey)
        }
    }

    private fun refreshPurchases() {
        viewModelScope.launch {
            billingRepository.refreshPurchases()
        }
    }

    @Stable
    sealed class ViewEvent: BaseViewModel.BaseViewEvent {
        @Stable
        data class MessageEvent(@StringRes val messageId: Int): ViewEvent()
    }
    @Stable
    data class Details(
        val details: List<SubscriptionDetails>
    ): BaseViewModel.BaseViewState

    class Factory @Inject constructor(
        private val billingRepository: BillingRepository,
        private val analyticsReportUtil: AnalyticsReportUtil
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns a BillingViewModel through an unchecked cast.
         */
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
            return BillingViewModel(billingRepository, analyticsReportUtil) as T
        }
    }

    @Stable
    sealed class ViewIntent: BaseViewModel.BaseViewIntent {
        @Stable
        object RefreshPurchases : ViewIntent()

        @Stable
        class HandleItemClicked(
            val activity: Activity,
            val productKey: String
        ) : ViewIntent()
    }

    /**
     * Forwards the creative slot to the analytics helper without changing state.
     */
    fun reportScreenShown(creativeSlot: String) {
        analyticsReportUtil.reportBillingFragmentShow(creativeSlot)
    }

    /**
     * Reports the clicked row and slot; this does not start a purchase, which goes through
     * HandleItemClicked.
     */
    fun reportClickBillingItem(details: SubscriptionDetails, creativeSlot: String) {
        analyticsReportUtil.reportBillingClicked(details, creativeSlot)
    }
}
