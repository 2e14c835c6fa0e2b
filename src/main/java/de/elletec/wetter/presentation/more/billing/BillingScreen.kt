/*
 * Builds the subscription purchase screen in Jetpack Compose from the view model's state.
 * BillingScreen collects the view state and turns card clicks and dialog dismissals into view
 * intents. BillingContent lays out a fixed sequence in one LazyColumn: header, promo text, a
 * banner with an overlapping image slideshow, the offer list, the subscription cards and the legal
 * text. Each subscription card shows an order button, an active badge or a spinner, depending on
 * its purchase state. An alert dialog is drawn over the scaffold while the state flag for an
 * already active purchase is set.
 */
package de.elletec.wetter.presentation.more.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.runtime.collectAsState
import de.elletec.wetter.R
import de.elletec.wetter.presentation.more.billing.model.Offer
import de.elletec.wetter.presentation.more.billing.model.PurchaseState
import de.elletec.wetter.presentation.more.billing.model.SubscriptionColors
import de.elletec.wetter.presentation.more.billing.model.SubscriptionDetails
import de.elletec.wetter.presentation.shared.TabletPreviews
import de.elletec.wetter.presentation.shared.dialogs.WeatherAlertDialog
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_blue
import de.elletec.wetter.presentation.theme.weather_grey_200
import de.elletec.wetter.presentation.theme.weather_primary
import de.elletec.wetter.presentation.theme.weather_white

/**
 * Weight of the spacer in front of the crossed-out price on phones, set against a trailing spacer
 * of weight 1f. The free width of the row is split 4.5 : 1, so about 82% of it lies before the
 * price and it sits well to the right.
 */
private const val PHONE_INSTEAD_PRICE_WEIGHT = 4.5f
/**
 * Tablet counterpart of the weight above. With 0.6 : 1, about 37% of the free width lies before
 * the price, so it sits closer to the main price.
 */
private const val TABLET_INSTEAD_PRICE_WEIGHT = 0.6f

/**
 * Entry point for the screen. Each emission of viewModel.viewState recomposes the content, and the
 * two callbacks forward UI events as view intents.
 */
@Composable
fun BillingScreen(viewModel: BillingViewModel, creativeSlot: String) {
    val viewState by viewModel.viewState.collectAsState()
    // One click sends two intents in order: HandleItemClicked with the product key first, then
    // ReportClickBillingItem with the full details and the creativeSlot passed to this screen. The
    // purchase handling is requested before the click is reported.
    val onButtonClick: (SubscriptionDetails) -> Unit = {
        viewModel.sendViewIntent(BillingViewModel.ViewIntent.HandleItemClicked(it.productKey))
        viewModel.sendViewIntent(
            BillingViewModel.ViewIntent.ReportClickBillingItem(
                it,
                creativeSlot
            )
        )
    }
    // Shared by both dismiss paths of the already active dialog, so the view model receives the
    // same intent from either one.
    val onPurchaseActiveDialogDismissed: () -> Unit = {
        viewModel.sendViewIntent(BillingViewModel.ViewIntent.PurchaseActiveDialogDismissed)
    }

    BillingContent(
        state = viewState,
        onButtonClick = onButtonClick,
        onPurchaseActiveDialogDismissed = onPurchaseActiveDialogDismissed,
    )
}

/**
 * Stateless rendering of a ViewState. Every event goes out through the two callbacks, which is why
 * the previews can drive this composable with fixed states.
 */
@Composable
fun BillingContent(
    modifier: Modifier = Modifier,
    state: BillingViewModel.ViewState,
    onButtonClick: (SubscriptionDetails) -> Unit,
    onPurchaseActiveDialogDismissed: () -> Unit,
) {
    // Resolved here, outside the semantics block, because stringResource is composable and cannot
    // be called inside the semantics lambda.
    val billingLazyColumnContentDescription =
        stringResource(id = R.string.more_billing_content_description_lazy_list)
    // The scaffold's padding is applied to the list so its content does not slide under the top
    // bar.
    WeatherScaffold(
        topBar = { BillingTopBar() },
        backgroundColor = MaterialTheme.colors.onBackground,
        content = { padding ->
            LazyColumn(
                modifier = modifier
                    .padding(padding)
                    .semantics {
                        contentDescription = billingLazyColumnContentDescription
                    },
                contentPadding = PaddingValues(vertical = dimen.gridSpacing16),
                verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing24)
            ) {
                // The fixed items come first in a set order; the two data-driven groups follow,
                // and the legal text always comes last.
                item { Header() }
                item { PromoText() }
                item { BillingAdvertisement() }
                // The divider is dropped only for the last offer. With three offers, indices 0 and
                // 1 get a divider and index 2 does not; an empty list renders nothing.
                itemsIndexed(state.offers) { index, offer ->
                    OfferItem(
                        offer = offer,
                        showDivider = index != state.offers.size - 1
                    )
                }
                // The subscription heading is shown even when state.details is empty, as in the
                // previews.
                item { TextSubscriptionLine() }
                // Each card receives the same onButtonClick, and the card passes its own
                // SubscriptionDetails back when its order button is pressed.
                items(state.details) { item ->
                    SubscriptionItem(
                        item = item,
                        onButtonClick = onButtonClick
                    )
                }

                item {
                    TextLegalInfo()
                }
            }
        }
    )

    // The dialog lies outside the scaffold and is only composed while the flag is true. Closing it
    // relies on the view model clearing the flag after the dismiss intent; otherwise it stays on
    // screen.
    if (state.isPurchaseActiveDialogShown) {
        // Outside taps and the OK button both call onPurchaseActiveDialogDismissed, so the two
        // ways of closing cannot behave differently.
        WeatherAlertDialog(
            onDismiss = onPurchaseActiveDialogDismissed,
            onOkClick = onPurchaseActiveDialogDismissed,
            titleText = stringResource(id = R.string.more_billing_popup_header_already_active),
            messageText = stringResource(id = R.string.more_billing_popup_text_already_active),
            positiveButtonText = stringResource(id = R.string.global_ok),
        )
    }
}

/**
 * A promo banner (text on the left, image on the right), with the slideshow placed under it so
 * that it overlaps the banner.
 */
@Composable
internal fun BillingAdvertisement() {
    // Starts at 0.dp, so the first frame has no overlap. Once the banner row has been measured,
    // the write in onSizeChanged triggers a recomposition that applies the negative spacing.
    val bannerHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    // On tablets the text column gets weight 2 against the image's 1, giving it two thirds of the
    // row. On phones the two get half each.
    val weight = if (booleanResource(id = R.bool.isTablet)) 2f else 1f
    val contentDescription =
        stringResource(id = R.string.more_billing_content_description_advertising_image)
    // Negative spacing lets the slideshow overlap the banner by a tenth of its height
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(-1 * bannerHeight.value.div(10)),
        horizontalAlignment = Alignment.Start
    ) {
        // If this row reports a height of 300, bannerHeight becomes 300.dp and the column spacing
        // becomes -30.dp.
        Row(
            modifier = Modifier.onSizeChanged {
                // it.height is the measured integer height and is stored unscaled as a Dp value.
                bannerHeight.value = it.height.dp
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(weight)
                    .padding(
                        start = dimen.gridSpacing32,
                        top = dimen.gridSpacing24
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.more_billing_text_promo_title),
                    style = TextStyle.Medium.displayXL
                )
                Spacer(
                    modifier = Modifier
                        .height(dimen.gridSpacing24)
                )
                Text(
                    text = stringResource(id = R.string.more_billing_text_promo_description),
                    style = TextStyle.Medium.bodyM
                )
            }
            // contentDescription is null here and is set through the semantics modifier below,
            // using the string resolved above.
            Image(
                painter = painterResource(id = R.drawable.billing_woman),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .weight(1f)
                    .semantics { this.contentDescription = contentDescription }
            )
        }
        // Because of the negative spacing of the parent column, the slideshow is drawn pulling up
        // into the bottom of the banner row.
        Slideshow()
    }
}

/**
 * A swipeable three-image pager with a row of page dots drawn over its bottom edge.
 */
@Composable
internal fun Slideshow() {
    // Remembered so the list is not rebuilt on every recomposition. Its size sets the page count,
    // and the pager indexes into it by page.
    val slides = remember {
        arrayListOf(
            R.drawable.billing_slide_0,
            R.drawable.billing_slide_1,
            R.drawable.billing_slide_2
        )
    }
    // The page count lambda reads slides.size, so both the pager and the dot row follow the length
    // of the list, which is currently 3.
    val pagerState = rememberPagerState { slides.size }
    val contentDescription =
        stringResource(id = R.string.more_billing_content_description_advertising_slide_show)
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pagerState
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Each page gets its own description by appending "_" and the page index,
                        // e.g. "<description>_0" for the first slide.
                        this.contentDescription = contentDescription + "_" + page
                    },
                contentAlignment = Alignment.Center
            ) {
                // Width is capped at 500.dp and the aspect ratio is width/height, so about 2 : 3.
                // At the cap, the image is 500 wide and 750 tall, minus horizontal padding.
                Image(
                    painter = painterResource(id = slides[page]),
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .widthIn(max = 500.dp)
                        .padding(horizontal = dimen.gridSpacing16)
                        .clip(default)
                        .aspectRatio(0.6666667f)
                )
            }
        }

        // Page indicator dots
        Row(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = dimen.gridSpacing16),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot per page. The dot at pagerState.currentPage is in the primary colour and the
            // others are grey, so the highlight moves as the page settles.
            repeat(pagerState.pageCount) { iteration ->
                val color =
                    if (pagerState.currentPage == iteration) weather_primary else weather_grey_200
                // The order of the modifiers matters: the padding is applied first, so clipping
                // and background only cover the inner 8.dp circle, leaving a 2.dp gap around each
                // dot.
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }
    }
}

/**
 * One offer row with an icon and a text, both taken from the Offer's resource ids. It is followed
 * by a spacer and divider only when showDivider is true.
 */
@Composable
fun OfferItem(
    modifier: Modifier = Modifier,
    offer: Offer,
    showDivider: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon. The text next to it carries the meaning, so no description is set.
            Icon(
                painter = painterResource(id = offer.icon),
                contentDescription = null,
            )
            Spacer(
                modifier = Modifier
                    .width(dimen.gridSpacing16)
            )
            Text(
                text = stringResource(id = offer.offer),
                style = TextStyle.Medium.bodyM
            )
        }
        if (showDivider) {
            Spacer(
                modifier = Modifier
                    .height(dimen.gridSpacing24)
            )
            WeatherDivider()
        }
    }
}

/**
 * Subscription card: description, price with an optional crossed-out price overlaid on it, and a
 * status row at the bottom.
 */
@Composable
fun SubscriptionItem(
    modifier: Modifier = Modifier,
    item: SubscriptionDetails,
    onButtonClick: (SubscriptionDetails) -> Unit
) {
    // A purchased card uses the active content colour at 60% alpha. Other states, including
    // PENDING, use the normal content colour.
    val contentColor = if (item.purchaseState == PurchaseState.YES) {
        item.subscriptionColors.activeContentColorRes.copy(alpha = 0.6f)
    } else {
        item.subscriptionColors.contentColorRes
    }
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimen.gridSpacing8)),
        backgroundColor = item.subscriptionColors.backgroundColorRes
    ) {
        Column(
            modifier = Modifier.padding(dimen.gridSpacing16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.description,
                color = contentColor,
                style = TextStyle.Medium.bodyL
            )
            Spacer(
                modifier = Modifier
                    .height(dimen.gridSpacing8)
            )
            // The Box stacks the price text and the row on top of each other. The row's weighted
            // spacers push the old price to the right, over the free space next to the price.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = item.price,
                    color = contentColor,
                    style = TextStyle.Regular.displayXXL
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Copied to a local val so the null check smart-casts it for the string
                    // formatting below.
                    val insteadPrice = item.insteadPrice
                    // When there is no old price, the row is left empty and only the main price
                    // shows.
                    if (insteadPrice != null) {
                        Spacer(
                            modifier = Modifier
                                .weight(
                                    if (booleanResource(id = R.bool.isTablet)) TABLET_INSTEAD_PRICE_WEIGHT
                                    else PHONE_INSTEAD_PRICE_WEIGHT
                                )
                        )
                        // The old price is formatted into the discount string resource and moved
                        // 10.dp down from the top of the price text.
                        Text(
                            text = stringResource(
                                id = R.string.more_billing_text_discount_price,
                                insteadPrice
                            ),
                            modifier = Modifier.padding(top = 10.dp),
                            color = contentColor,
                            style = TextStyle.Regular.bodyM
                        )
                        Spacer(
                            modifier = Modifier
                                .weight(1f)
                        )
                    }
                }
            }
            Spacer(
                modifier = Modifier
                    .height(dimen.gridSpacing24)
            )
            // Receives the card's details and the click callback, so the order button reports this
            // card.
            SubscriptionStatus(item, onButtonClick)
        }
    }
}

/**
 * Chooses the bottom element of a card from details.purchaseState. The row has a fixed 40.dp
 * height, so the card keeps the same height in every branch.
 */
@Composable
private fun SubscriptionStatus(
    details: SubscriptionDetails,
    function: (SubscriptionDetails) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (details.purchaseState) {
            // Only the not-yet-purchased state offers a clickable button. It hands the details to
            // the callback, which in BillingScreen leads to the two view intents.
            PurchaseState.NO -> {
                WeatherButton(
                    text = stringResource(id = R.string.more_billing_text_order),
                    onClick = { function(details) },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = weather_black,
                        contentColor = weather_white
                    )
                )
            }

            // An active subscription shows a check icon and a label, both tinted with
            // activeAboColorRes. It has no click action, so it cannot be ordered again from here.
            PurchaseState.YES -> {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Outlined.CheckCircle,
                        contentDescription = null,
                        tint = details.subscriptionColors.activeAboColorRes
                    )
                    Spacer(
                        modifier = Modifier
                            .width(dimen.gridSpacing8)
                    )

                    Text(
                        text = stringResource(R.string.more_billing_text_subscription_active),
                        color = details.subscriptionColors.activeAboColorRes,
                        style = TextStyle.Medium.bodyM.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
            }

            // While a purchase is pending, a white spinner 32.dp wide takes the place of the
            // button.
            PurchaseState.PENDING -> {
                CircularProgressIndicator(
                    modifier = Modifier.width(32.dp),
                    color = weather_white,
                )
            }
        }
    }
}

/**
 * Phone preview with every Offer entry, no subscription cards and the dialog hidden.
 */
@Preview
@Composable
private fun BillingContentPreview() {
    WeatherAppTheme {
        BillingContent(
            state = BillingViewModel.ViewState(details = emptyList(), offers = Offer.entries, isPurchaseActiveDialogShown = false),
            onButtonClick = { },
            onPurchaseActiveDialogDismissed = { }
        )
    }
}

/**
 * Same state as the phone preview, rendered under the TabletPreviews configurations so the weights
 * and the image cap for tablets can be checked.
 */
@TabletPreviews
@Composable
private fun BillingContentTabletPreview() {
    WeatherAppTheme {
        BillingContent(
            state = BillingViewModel.ViewState(details = emptyList(), offers = Offer.entries, isPurchaseActiveDialogShown = false),
            onButtonClick = { },
            onPurchaseActiveDialogDismissed = { }
        )
    }
}

@Preview
@Composable
private fun SlideshowPreview() {
    WeatherAppTheme {
        Slideshow()
    }
}

@Preview
@Composable
private fun OfferItemPreview() {
    WeatherAppTheme {
        OfferItem(
            offer = Offer.entries.first(),
            showDivider = true
        )
    }
}

/**
 * A NO-state card with insteadPrice set, so the preview shows the order button and the crossed-out
 * price together.
 */
@Preview
@Composable
private fun SubscriptionItemPreview() {
    WeatherAppTheme {
        SubscriptionItem(
            item = SubscriptionDetails(
                productKey = "productKey",
                purchaseState = PurchaseState.NO,
                description = "description",
                price = "price",
                insteadPrice = "insteadPrice",
                subscriptionColors = SubscriptionColors.entries.first()
            ),
            onButtonClick = { }
        )
    }
}
