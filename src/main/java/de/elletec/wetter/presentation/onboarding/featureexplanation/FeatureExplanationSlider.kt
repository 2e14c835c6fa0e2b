/*
 * Shows a sequence of onboarding slides as a swipeable pager with an image, a page indicator, a
 * bottom panel with the slide's title and description, and action buttons.
 * FeatureExplanationSlider creates one PagerState from the slide count and passes it to
 * PagerIndicator and Buttons, so the image, dots, text and buttons all follow the same current
 * page. Before the last slide the main button scrolls forward with an animation. On the last slide
 * it calls the primary callback, and a secondary "no thanks" text appears beside it. All three
 * callbacks are nullable and called with safe calls, so a null callback leaves its control inert.
 */
package de.elletec.wetter.presentation.onboarding.featureexplanation

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.theme_weather_primaryDarkVariant
import de.elletec.wetter.presentation.theme.theme_weather_primaryLight

import kotlinx.coroutines.launch

@Composable
fun FeatureExplanationSlider(featureExplanationConfig: FeatureExplanationConfig) {
    // The page count is read through a lambda from slides.count(). The slide list must not be
    // empty, because the panel below indexes slides[state.currentPage] directly.
    val state = rememberPagerState { featureExplanationConfig.slides.count() }
    Column(
        modifier = Modifier.background(theme_weather_primaryLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row is end-aligned so the close button sits at the top end. Display-cutout padding
        // keeps it clear of a notch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.displayCutout),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // A null onCloseButtonClick makes the button clickable but without effect.
            IconButton(
                onClick = { featureExplanationConfig.onCloseButtonClick?.invoke() },
                modifier = Modifier.padding(dimen.grid1),
            ) {
                Icon(
                    painter = painterResource(R.drawable.weather_ic_events_cancel_overlay_indicator),
                    contentDescription = null,
                )
            }
        }
        // Weighted children share the height left after the unweighted close row and indicator are
        // measured. With weights 8 and 5, the pager gets 8/13 of that height and the text panel
        // gets 5/13.
        HorizontalPager(state = state, modifier = Modifier.weight(8f)) { index ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The Box fills the page and the image is centered in it. ContentScale.Fit scales
                // the drawable to fit inside the padded area without cropping.
                Image(
                    modifier = Modifier
                        .padding(dimen.grid2)
                        .align(Alignment.Center),
                    painter = painterResource(id = featureExplanationConfig.slides[index].imageResId),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // The indicator sits between the pager and the panel and reads the same state, so its
        // highlighted dot matches the page whose text is shown.
        PagerIndicator(state)
        // This scroll state is remembered once for the whole slider rather than per page. A scroll
        // offset in the text area therefore carries over when the page changes.
        val scrollState = rememberScrollState()
        // Clipping comes before background, so the primary color is drawn inside the rounded top
        // corners. Padding comes last and insets the content inside the colored area.
        Column(
            modifier = Modifier
                .weight(5f) // 5/13
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .fillMaxWidth()
                .background(MaterialTheme.colors.primary)
                .padding(dimen.grid2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the text column whatever panel height the Buttons row leaves over.
            // Long text scrolls inside it while the buttons stay in view.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and description come from state.currentPage, not from a pager page index.
                // The text switches when the pager reports a new current page during or after a
                // swipe, not per drawn page.
                Text(
                    text = stringResource(id = featureExplanationConfig.slides[state.currentPage].title),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = stringResource(id = featureExplanationConfig.slides[state.currentPage].subTitle),
                    modifier = Modifier.padding(top = dimen.grid2),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 14.sp,
                    style = TextStyle(lineHeight = 20.sp),
                )
            }
            Buttons(featureExplanationConfig, state)
        }
    }
}

/**
 * Lays out the optional secondary action and the main button, choosing their content and behavior
 * from whether the pager is on its last slide.
 */
@Composable
private fun Buttons(
    config: FeatureExplanationConfig,
    state: PagerState,
) {
    // The scope is tied to this composable's place in the composition, so a running page animation
    // is cancelled if the buttons leave the composition.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The last slide is the one whose index equals count minus one. With three slides, the "no
        // thanks" text appears only when currentPage is 2.
        if (state.currentPage == config.slides.count() - 1) {
            Text(
                text = stringResource(id = R.string.widget_onboarding_button_no_thanks),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable { config.onSecondaryButtonClick?.invoke() },
                color = MaterialTheme.colors.onPrimary,
                fontSize = 13.sp,
            )
        }
        // The spacer takes all free width and pushes the main button to the end. On earlier slides
        // the row holds only the spacer and the button, so the button stays at the end.
        Spacer(modifier = Modifier.weight(1f))
        val colors = ButtonDefaults.textButtonColors(
            backgroundColor = MaterialTheme.colors.onPrimary,
        )
        // 50 means 50 percent of the shorter side for each corner, giving a pill shape at any
        // button size.
        val shape = RoundedCornerShape(50)

        // The condition is evaluated at click time from the current page. On page 0 of 3 a click
        // animates to page 1. On page 2 it calls onPrimaryButtonClick instead of scrolling.
        Button(
            onClick = {
                if (state.currentPage != config.slides.count() - 1) {
                    coroutineScope.launch { state.animateScrollToPage(state.currentPage + 1) }
                } else {
                    config.onPrimaryButtonClick?.invoke()
                }
            },
            shape = shape,
            colors = colors,
        ) {
            // The label uses the same last-page test as onClick. The "next" text with an arrow is
            // shown only while a click would scroll.
            if (state.currentPage != config.slides.count() - 1) {
                Text(
                    text = stringResource(id = R.string.widget_onboarding_button_next),
                    color = theme_weather_primaryDarkVariant,
                    fontSize = 13.sp,
                    style = TextStyle(
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 20.sp,
                    ),
                )
                Icon(
                    painter = painterResource(id = R.drawable.arrow_right),
                    contentDescription = null,
                    modifier = Modifier.padding(start = dimen.grid1),
                    tint = theme_weather_primaryDarkVariant,
                )
            } else {
                Text(
                    text = stringResource(id = R.string.widget_onboarding_button_place_widget),
                    color = theme_weather_primaryDarkVariant,
                    fontSize = 13.sp,
                    style = TextStyle(
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 20.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Draws one marker per pager page. The current page is a wider filled bar; every other page is an
 * outlined dot.
 */
@Composable
private fun PagerIndicator(state: PagerState) {
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // animateDpAsState is called once per iteration in a fixed order. Its remembered animation
        // stays matched to the same marker as long as pageCount does not change.
        repeat(state.pageCount) { iteration ->
            val animatedWidth by animateDpAsState(
                targetValue = if (state.currentPage == iteration) 16.dp else 8.dp,
                animationSpec = tween(durationMillis = 200, easing = EaseInOut),
                label = "indicatorWidth",
            )
            // When the page changes, the new current marker animates from 8dp to 16dp over 200 ms.
            // The previous one animates back to 8dp while already drawn with the outlined circle
            // shape.
            if (state.currentPage == iteration) {
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.Black)
                        .size(
                            width = animatedWidth,
                            height = 8.dp,
                        ),
                )
            } else {
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.Black, CircleShape)
                        .size(
                            width = animatedWidth,
                            height = 8.dp,
                        ),
                )
            }
        }
    }
}

/**
 * Renders the slider inside the app theme with three sample slides and empty callbacks, so every
 * control can be shown without wiring real actions.
 */
@Preview
@Composable
fun FeatureExplanationSliderPreview() {
    WeatherAppTheme {
        FeatureExplanationSlider(
            featureExplanationConfig = FeatureExplanationConfig(
                onSecondaryButtonClick = {},
                onPrimaryButtonClick = {},
                onCloseButtonClick = {},
                slides = listOf(
                    FeatureExplanationSlide(
                        imageResId = R.drawable.ic_slider_1,
                        title = R.string.widget_onboarding_slide_1_title,
                        subTitle = R.string.widget_onboarding_slide_1_description,
                    ),
                    FeatureExplanationSlide(
                        imageResId = R.drawable.ic_slider_2,
                        title = R.string.widget_onboarding_slide_2_title,
                        subTitle = R.string.widget_onboarding_slide_2_description,
                    ),
                    FeatureExplanationSlide(
                        imageResId = R.drawable.ic_slider_3,
                        title = R.string.widget_onboarding_slide_3_title,
                        subTitle = R.string.widget_onboarding_slide_3_description,
                    ),
                ),
            ),
        )
    }
}
