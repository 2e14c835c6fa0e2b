package de.elletec.wetter.presentation.more.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Rows of the billing list, held as the shared lambdas of ComposableSingletonsBillingScreen.

@Composable
internal fun BillingTopBar() {
    ComposableSingletonsBillingScreen.`lambda$1328701017`()
}

/** Gap above the first row. */
@Composable
internal fun LazyItemScope.Header() {
    ComposableSingletonsBillingScreen.`lambda$888607316`(this)
}

/** "Your advantages" heading above the advertisement and the offers. */
@Composable
internal fun LazyItemScope.PromoText() {
    ComposableSingletonsBillingScreen.`lambda$1661649267`(this)
}

/** Gap above the subscriptions. */
@Composable
internal fun LazyItemScope.TextSubscriptionLine() {
    ComposableSingletonsBillingScreen.`lambda$-1860276078`(this)
}

/** Subscription conditions below the subscriptions. */
@Composable
internal fun LazyItemScope.TextLegalInfo() {
    ComposableSingletonsBillingScreen.`lambda$-1087234127`(this)
}
