/*
 * Drives the billing screen: it combines three use-case flows into a list of subscription details
 * held in a StateFlow, and turns billing errors and canceled purchases into one-shot message
 * events on a buffered channel. The UI sends ViewIntents through sendViewIntent, which dispatches
 * to private handlers for refreshing purchases, item clicks, analytics reports and dialog
 * dismissal. The combine collector also records the purchased product key. handleItemClicked reads
 * that key to choose between showing the already-active dialog and emitting a LaunchBillingFlow
 * event. Factory passes its injected dependencies straight to the constructor.
 */
package de.elletec.wetter.presentation.more.billing

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.R
import de.elletec.wetter.domain.model.billing.BillingErrorEntity
import de.elletec.wetter.domain.model.billing.BillingStatusEntity
import de.elletec.wetter.domain.usecase.billing.GetAvailableProductsUseCase
import de.elletec.wetter.domain.usecase.billing.GetBillingErrorsUseCase
import de.elletec.wetter.domain.usecase.billing.GetBillingStatusUseCase
import de.elletec.wetter.domain.usecase.billing.GetPurchasedProductUseCase
import de.elletec.wetter.domain.usecase.billing.RefreshPurchasesUseCase
import de.elletec.wetter.presentation.more.billing.mapper.BillingMapper
import de.elletec.wetter.presentation.more.billing.model.Offer
import de.elletec.wetter.presentation.more.billing.model.SubscriptionDetails
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BillingViewModel(
    private val analyticsReporting: AnalyticsReporting,
    private val getAvailableProductsUseCase: GetAvailableProductsUseCase,
    private val getPurchasedProductUseCase: GetPurchasedProductUseCase,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val refreshPurchasesUseCase: RefreshPurchasesUseCase,
    private val getBillingErrorsUseCase: GetBillingErrorsUseCase,
    private val mapper: BillingMapper,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Written inside the combine transform on each emission and read by handleItemClicked. It
     * stays null until the first combined emission, so a click before then launches the billing
     * flow.
     */
    private var purchasedProductKey: String? = null

    /**
     * Starts with no details and every Offer entry. The offers list is never changed afterwards,
     * since each copy in this class replaces only details or the dialog flag.
     */
    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(
        ViewState(
            details = emptyList(),
            offers = Offer.entries,
            isPurchaseActiveDialogShown = false,
        )
    )

    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    sealed class ViewIntent {
        data object RefreshPurchases : ViewIntent()

        class HandleItemClicked(val productKey: String) : ViewIntent()

        class ReportScreenShown(val creativeSlot: String) : ViewIntent()
        class ReportClickBillingItem(
            val details: SubscriptionDetails,
            val creativeSlot: String
        ) : ViewIntent()

        data object PurchaseActiveDialogDismissed : ViewIntent()
    }

    /**
     * Holds up to 128 undelivered events, and when full the oldest is dropped, so send never
     * suspends. Because it is exposed through receiveAsFlow, each event reaches only one
     * collector.
     */
    private val _viewEvents: Channel<ViewEvent> = Channel(
        capacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val viewEvents: Flow<ViewEvent> = _viewEvents.receiveAsFlow()

    sealed class ViewEvent {
        data class LaunchBillingFlow(val productId: String) : ViewEvent()

        data class MessageEvent(@StringRes val messageId: Int) : ViewEvent()
    }

    init {
        viewModelScope.launch(dispatcher) {
            // combine emits only after all three flows have emitted at least once, then again
            // whenever any of them emits, pairing the new value with the latest values of the
            // other two.
            combine(
                getAvailableProductsUseCase(),
                getPurchasedProductUseCase(),
                getBillingStatusUseCase(),
            ) { products, purchasedProduct, status ->
                purchasedProductKey = purchasedProduct

                mapper.mapSubscriptionDetails(products, purchasedProduct, status)
            }.collectLatest { details ->
                _viewState.value = _viewState.value.copy(
                    details = details,
                )
            }
        }

        viewModelScope.launch(dispatcher) {
            // Both BillingFlow and AcknowledgeError errors show the same acknowledge error text.
            val errorMessageIds = getBillingErrorsUseCase()
                .map { error ->
                    when (error) {
                        is BillingErrorEntity.BillingFlow,
                        is BillingErrorEntity.AcknowledgeError -> R.string.more_billing_text_error_acknowledge

                        is BillingErrorEntity.ProductsQuery -> R.string.more_billing_text_error_product_query
                        is BillingErrorEntity.PurchasesQuery -> R.string.more_billing_text_error_purchase_query
                        is BillingErrorEntity.Connection -> R.string.more_billing_text_error_connection
                    }
                }

            // The billing status flow is collected a second time here, independently of the
            // combine above. Only Canceled statuses produce a message, and mapNotNull drops every
            // other status.
            val canceledStatusMessageIds = getBillingStatusUseCase()
                .mapNotNull { error ->
                    when (error) {
                        is BillingStatusEntity.Canceled -> R.string.more_billing_text_purchase_canceled
                        else -> null
                    }
                }

            // merge forwards message ids from both streams in arrival order, each sent as a
            // separate MessageEvent.
            merge(errorMessageIds, canceledStatusMessageIds)
                .collectLatest { resourceId ->
                    _viewEvents.send(ViewEvent.MessageEvent(resourceId))
                }
        }
    }

    /**
     * Declared as a data class so each update can copy it and change one field while keeping the
     * others.
     */
    data class ViewState(
        val details: List<SubscriptionDetails>,
        val offers: List<Offer>,
        val isPurchaseActiveDialogShown: Boolean,
    )

    /**
     * Single entry point for UI actions; each intent maps to exactly one private handler.
     */
    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.RefreshPurchases -> refreshPurchases()
            is ViewIntent.HandleItemClicked -> handleItemClicked(intent.productKey)
            is ViewIntent.ReportScreenShown -> reportScreenShown(intent.creativeSlot)
            is ViewIntent.ReportClickBillingItem -> reportClickBillingItem(intent.details, intent.creativeSlot)
            is ViewIntent.PurchaseActiveDialogDismissed -> dismissDialog()
        }
    }

    /**
     * For example, if purchasedProductKey is set, any click only raises the dialog flag. If it is
     * null, clicking product "p" sends LaunchBillingFlow("p").
     */
    private fun handleItemClicked(productKey: String) {
        viewModelScope.launch(dispatcher) {
            if (purchasedProductKey != null) {
                _viewState.value = _viewState.value.copy(isPurchaseActiveDialogShown = true)
            } else {
                _viewEvents.send(ViewEvent.LaunchBillingFlow(productKey))
            }
        }
    }

    private fun refreshPurchases() {
        // Launched without the injected dispatcher, so it starts on viewModelScope's
        // Main.immediate dispatcher. Any new purchase state is expected to arrive through the
        // flows collected in init.
        viewModelScope.launch {
            refreshPurchasesUseCase()
        }
    }

    private fun reportScreenShown(creativeSlot: String) {
        analyticsReporting.reportBillingFragmentShow(creativeSlot)
    }

    private fun reportClickBillingItem(details: SubscriptionDetails, creativeSlot: String) {
        analyticsReporting.reportBillingClicked(details, creativeSlot)
    }

    /**
     * Only clears the flag, leaving details and offers as they are.
     */
    private fun dismissDialog() {
        _viewState.value = _viewState.value.copy(isPurchaseActiveDialogShown = false)
    }

    class Factory @Inject constructor(
        private val analyticsReporting: AnalyticsReporting,
        private val getAvailableProductsUseCase: GetAvailableProductsUseCase,
        private val getPurchasedProductUseCase: GetPurchasedProductUseCase,
        private val getBillingStatusUseCase: GetBillingStatusUseCase,
        private val refreshPurchasesUseCase: RefreshPurchasesUseCase,
        private val getBillingErrorsUseCase: GetBillingErrorsUseCase,
        private val mapper: BillingMapper,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        /**
         * Always builds a BillingViewModel whatever modelClass is requested, so the unchecked cast
         * to T assumes callers request this class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BillingViewModel(
            analyticsReporting = analyticsReporting,
            getAvailableProductsUseCase = getAvailableProductsUseCase,
            getPurchasedProductUseCase = getPurchasedProductUseCase,
            getBillingStatusUseCase = getBillingStatusUseCase,
            refreshPurchasesUseCase = refreshPurchasesUseCase,
            getBillingErrorsUseCase = getBillingErrorsUseCase,
            mapper = mapper,
            dispatcher = dispatcher,
        ) as T
    }
}
