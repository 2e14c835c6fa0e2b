/*
 * Holds composable lambdas as fields of one object, so each is built once when the object is first
 * used and every read of a field returns that same instance. The item-scoped fields render pieces
 * of a lazy billing list: spacers, the subscription-condition and advantages texts, and the
 * advertisement. The plain fields render the top bar, the slideshow, two full BillingContent
 * screens, and single OfferItem and SubscriptionItem rows. The fields share no mutable state and
 * need no call order. Like any @Composable lambda, each can only be invoked during composition.
 */
package de.elletec.wetter.presentation.more.billing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.more.billing.model.Offer
import de.elletec.wetter.presentation.more.billing.model.PurchaseState
import de.elletec.wetter.presentation.more.billing.model.SubscriptionColors
import de.elletec.wetter.presentation.more.billing.model.SubscriptionDetails
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen

// Shared composable lambdas used by the billing screen and its previews.
object ComposableSingletonsBillingScreen {

    // region BillingScreenKt
    internal val `lambda$1328701017`: @Composable () -> Unit = {
        GenericTopBar(
            title = stringResource(id = R.string.more_menu_item_billing)
        )
    }

    /**
     * The LazyItemScope receiver means this can only run where a lazy list item scope is in scope;
     * the receiver itself is not used.
     */
    internal val `lambda$888607316`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(dimen.gridSpacing16))
    }

    /**
     * Padding is applied only horizontally, so vertical gaps around this text come from the
     * separate spacer items.
     */
    internal val `lambda$-1087234127`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.more_billing_text_subscription_condition),
            modifier = Modifier.padding(horizontal = dimen.gridSpacing16),
            style = TextStyle.Medium.bodyM
        )
    }

    /**
     * Wraps BillingAdvertisement, which takes no arguments, so it fits where an item-scoped lambda
     * is expected.
     */
    internal val `lambda$-1403736661`: @Composable LazyItemScope.() -> Unit = {
        BillingAdvertisement()
    }

    /**
     * Uses bodyL, a larger style than the condition text's bodyM, with the same gridSpacing16
     * horizontal inset.
     */
    internal val `lambda$1661649267`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.more_billing_text_your_advantages),
            modifier = Modifier.padding(horizontal = dimen.gridSpacing16),
            style = TextStyle.Medium.bodyL
        )
    }

    /**
     * A narrower gap than the gridSpacing16 spacer, for places that need less vertical space.
     */
    internal val `lambda$-1860276078`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(dimen.gridSpacing4))
    }

    /**
     * Not item-scoped, so it can be used outside a lazy list.
     */
    internal val `lambda$2027896338`: @Composable () -> Unit = {
        Slideshow()
    }

    /**
     * Builds a ViewState directly, so BillingContent renders without any billing connection. It
     * has three tiers in month, three-month, year order, all PurchaseState.YES and all priced
     * "0,99 €". The month tier has a null insteadPrice, while the other two carry "2,97 €".
     * Offer.entries passes every Offer constant in declaration order. The dialog flag is false and
     * both callbacks are empty, so taps and dismissals have no effect.
     */
    internal val `lambda$-819425688`: @Composable () -> Unit = {
        BillingContent(
            state = BillingViewModel.ViewState(
                details = listOf(
                    SubscriptionDetails(
                        productKey = "",
                        description = "1 Monat",
                        price = "0,99 €",
                        insteadPrice = null,
                        purchaseState = PurchaseState.YES,
                        subscriptionColors = SubscriptionColors.MONTH
                    ),
                    SubscriptionDetails(
                        productKey = "",
                        description = "3 Monate",
                        price = "0,99 €",
                        insteadPrice = "2,97 €",
                        purchaseState = PurchaseState.YES,
                        subscriptionColors = SubscriptionColors.THREE_MONTHS
                    ),
                    SubscriptionDetails(
                        productKey = "",
                        description = "1 Jahr",
                        price = "0,99 €",
                        insteadPrice = "2,97 €",
                        purchaseState = PurchaseState.YES,
                        subscriptionColors = SubscriptionColors.YEAR
                    ),
                ),
                offers = Offer.entries,
                isPurchaseActiveDialogShown = false
            ),
            onButtonClick = {},
            onPurchaseActiveDialogDismissed = {}
        )
    }

    /**
     * Same structure as the lambda above, except for the price and insteadPrice strings: 0,99 €,
     * 1,99 € and 6,49 €, with "2,97" on the two longer tiers.
     */
    internal val `lambda$860710754`: @Composable () -> Unit = {
        BillingContent(
            state = BillingViewModel.ViewState(
                details = listOf(
                    SubscriptionDetails(
                        productKey = "",
                        description = "1 Monat",
                        price = "0,99 €",
                        insteadPrice = null,
                        purchaseState = PurchaseState.YES,
                        subscriptionColors = SubscriptionColors.MONTH
                    ),
                    SubscriptionDetails(
                        productKey = "",
                        description = "3 Monate",
                        price = "1,99 €",
                        insteadPrice = "2,97",
                        purchaseState = PurchaseState.YES,
                        subscriptionColors = SubscriptionColors.THREE_MONTHS
                    ),
                    SubscriptionDetails(
                        productKey = "",
                        description = "1 Jahr",
                        price = "6,49 €",
                        insteadPrice = "2,97",
                        purchaseState = PurchaseState.YES,
                        subscriptionColors = SubscriptionColors.YEAR
                    ),
                ),
                offers = Offer.entries,
                isPurchaseActiveDialogShown = false
            ),
            onButtonClick = {},
            onPurchaseActiveDialogDismissed = {}
        )
    }

    /**
     * Renders the NO_ADS offer alone with its divider enabled.
     */
    internal val `lambda$755553425`: @Composable () -> Unit = {
        OfferItem(
            offer = Offer.NO_ADS,
            showDivider = true
        )
    }

    /**
     * A single year tier priced "6,99 €", with a no-op click handler, so its button does nothing.
     */
    internal val `lambda$-709293290`: @Composable () -> Unit = {
        SubscriptionItem(
            item = SubscriptionDetails(
                productKey = "",
                description = "1 Jahr",
                price = "6,99 €",
                insteadPrice = "2,97",
                purchaseState = PurchaseState.YES,
                subscriptionColors = SubscriptionColors.YEAR
            ),
            onButtonClick = {}
        )
    }
    // endregion BillingScreenKt

}
