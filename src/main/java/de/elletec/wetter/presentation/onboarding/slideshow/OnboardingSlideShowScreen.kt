/*
 * Shows a full-screen onboarding slideshow built with Jetpack Compose. The view-model wrapper
 * collects the slideshow config and dismisses itself when there are no slides. Otherwise it hands
 * the config to the inner screen. The inner screen shares one PagerState among the image pager,
 * the page indicator, the back handler and the bottom buttons. Each of them reads currentPage or
 * scrolls it one step. The slide's title, subtitle and buttons follow currentPage, and the config
 * callbacks receive that page index when a slide is viewed or the close button is clicked.
 */
package de.elletec.wetter.presentation.onboarding.slideshow

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.captionBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.OutlinedWeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weatherAppShapes
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_cloud_blue_300
import de.elletec.wetter.presentation.theme.weather_white

import kotlinx.coroutines.launch

/**
 * Entry point that connects the view model's config flow to the stateless screen and closes the
 * dialog as soon as the collected config holds no slides.
 */
@Composable
fun OnboardingSlideShowScreen(
    viewModel: OnboardingSlideShowViewModel,
    dismissDialog: () -> Unit
) {
    val state = viewModel.config.collectAsState()
    // The effect is keyed on the whole config value, so it runs again on every new emission. It
    // calls dismissDialog each time an emission has an empty slide list.
    LaunchedEffect(state.value) {
        if (state.value.slides.isEmpty()) dismissDialog.invoke()
    }
    // Skips rendering for an empty list, because the inner screen reads config.slides[currentPage]
    // and would fail on index 0. The effect above still runs after this early return.
    if (state.value.slides.isEmpty()) return
    OnboardingSlideShowScreen(state.value, dismissDialog)
}

@Composable
fun OnboardingSlideShowScreen(
    config: OnboardingSlideShowConfig,
    dismissDialog: () -> Unit,
) {
    val context = LocalContext.current
    // Starts on page 0 with a zero offset fraction. The page count lambda reads the slide list
    // size, so the pager has exactly one page per slide.
    val state = rememberPagerState(0, 0F) { config.slides.size }
    // The text and buttons in the bottom sheet come from this slide, picked by currentPage. The
    // images in the pager are drawn by their own page index instead.
    val slide = remember(state.currentPage) { config.slides[state.currentPage] }
    val scope = rememberCoroutineScope()
    // System back on the first page closes the dialog without calling onCloseButtonClick. On a
    // later page it animates one page back, for example from page 2 to page 1.
    BackHandler {
        if (state.currentPage == 0) {
            dismissDialog.invoke()
        } else {
            scope.launch {
                state.animateScrollToPage(state.currentPage - 1)
            }
        }
    }

    // Reports each change of currentPage, including page 0 on first composition. Returning to an
    // earlier page reports it again.
    LaunchedEffect(state.currentPage) {
        config.onSlideView.invoke(state.currentPage)
    }

    // Only the status and caption bar insets are applied here. The navigation bar inset is applied
    // inside the bottom sheet, so the primary background still reaches the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primary)
            .windowInsetsPadding(
                WindowInsets.statusBars
            )
            .windowInsetsPadding(
                WindowInsets.captionBar
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Passes the current page to onCloseButtonClick before dismissing, so the callback
            // sees the page the user closed from.
            IconButton(
                onClick = {
                    config.onCloseButtonClick(state.currentPage)
                    dismissDialog.invoke()
                },
                modifier = Modifier
                    .padding(dimen.gridSpacing8)
                    .semantics {
                        // The label is set through semantics on the button, and the Icon gets a
                        // null description so the control is announced once.
                        contentDescription = context.getString(
                            R.string.global_content_description_close_button
                        )
                    },
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = weather_white
                )
            }
        }
        // The pager and the bottom sheet share the height left after the close row and the
        // indicator in an 8:5 ratio. For example, 650dp of remaining height splits into 400dp and
        // 250dp.
        HorizontalPager(
            state = state,
            modifier = Modifier.weight(8f)
        ) { page ->
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painter = painterResource(config.slides[page].imageResId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(dimen.gridSpacing16)
                        .align(Alignment.Center)
                        .semantics {
                            // Passes a one-based slide number to the format string, so page 0 is
                            // announced as 1.
                            contentDescription = context.getString(
                                R.string.widget_onboarding_content_description_slide_show_image,
                                page + 1
                            )
                        },
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // The indicator sits between the pager and the sheet and reads the same PagerState.
        PagerIndicator(state)

        val scrollState = rememberScrollState()
        // The sheet's background is drawn before the padding and the navigation bar inset. The
        // blue therefore fills the area behind the navigation bar while the content stays above
        // it.
        Column(
            modifier = Modifier
                .weight(5f)
                .clip(
                    RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                )
                .fillMaxWidth()
                .background(weather_cloud_blue_300)
                .padding(dimen.gridSpacing16)
                .windowInsetsPadding(WindowInsets.navigationBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the text scrolls. Weight 1f gives it the height left over after the buttons, so
            // the buttons stay pinned at the bottom of the sheet however long the subtitle is.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(slide.title),
                    color = MaterialTheme.colors.onSurface,
                    style = TextStyle.Medium.displayS
                )
                Text(
                    text = stringResource(slide.subTitle),
                    modifier = Modifier.padding(top = dimen.gridSpacing16),
                    color = MaterialTheme.colors.onSurface,
                    style = TextStyle.Regular.bodyM
                )
            }
            Buttons(config, slide, state, dismissDialog)
        }
    }
}

@Composable
private fun Buttons(
    config: OnboardingSlideShowConfig,
    slide: OnboardingSlideShowConfig.Slide,
    state: PagerState,
    dismissDialog: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // True only on the final index. For example, with 3 slides only page 2 counts as last. This
    // choice decides whether the right button dismisses or advances.
    val isLast = state.currentPage == config.slides.size - 1
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The left action is optional and is shown as clickable text only when the slide defines
        // it.
        if (slide.leftButton != null) {
            Text(
                text = stringResource(slide.leftButton.text),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // The slide's own handler always runs first. On the last slide the dialog
                        // also closes. On other slides the page does not change.
                        slide.leftButton.onClick()
                        if (isLast) dismissDialog()
                    },
                color = MaterialTheme.colors.onSurface,
                style = TextStyle.Medium.bodyM
            )
        }

        // Takes up the free width so the right button sits at the end of the row, with or without
        // a left button.
        Spacer(modifier = Modifier.weight(1f))

        // On the last slide the right button is drawn filled in black and closes the dialog after
        // running its handler. On earlier slides it is drawn outlined and advances instead.
        if (isLast) {
            WeatherButton(
                text = stringResource(slide.rightButton.text),
                onClick = {
                    slide.rightButton.onClick()
                    dismissDialog()
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = weather_black,
                    contentColor = weather_white
                )
            )
        } else {
            OutlinedWeatherButton(
                text = stringResource(slide.rightButton.text),
                onClick = {
                    slide.rightButton.onClick()
                    scope.launch {
                        // animateScrollToPage suspends, so it runs in the remembered scope. The
                        // handler has already returned when the scroll starts.
                        state.animateScrollToPage(state.currentPage + 1)
                    }
                },
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent,
                ),
                trailingIcon = slide.rightButton.icon
            )
        }
    }
}

@Composable
private fun PagerIndicator(state: PagerState) {
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = dimen.gridSpacing8),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Draws one mark per page. Each mark has its own width animation, which eases from 8dp to
        // 16dp over 200 ms when its page becomes current and back again when it stops being
        // current.
        repeat(state.pageCount) { iteration ->
            val width by animateDpAsState(
                targetValue = if (state.currentPage == iteration) 16.dp else 8.dp,
                animationSpec = tween(
                    durationMillis = 200,
                    easing = EaseInOut,
                ),
                label = "indicatorWidth"
            )
            // The current page gets a filled white pill with the small theme shape. The other
            // pages get an outlined circle, which at 8 by 8 dp is a round dot. The shape switches
            // at once while only the width animates.
            if (state.currentPage == iteration) {
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(weatherAppShapes.small)
                        .background(weather_white)
                        .size(width, 8.dp)
                )
            } else {
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .border(1.dp, weather_white, CircleShape)
                        .size(width, 8.dp)
                )
            }
        }
    }
}

@Composable
@Preview(
    device = "id:pixel_5"
)
/**
 * The preview uses a single slide, which is both first and last. It therefore shows the filled
 * right button, and back would dismiss.
 */
fun OnboardingSlideShowPreview() {
    WeatherAppTheme {
        OnboardingSlideShowScreen(
            config = OnboardingSlideShowConfig(
                slides = listOf(
                    OnboardingSlideShowConfig.Slide(
                        imageResId = R.drawable.ic_close,
                        title = R.string.global_content_description_close_button,
                        subTitle = R.string.global_content_description_close_button,
                        leftButton = null,
                        rightButton = OnboardingSlideShowConfig.Slide.Button(
                            text = R.string.global_content_description_close_button,
                            onClick = {}
                        )
                    )
                ),
                onSlideView = {},
                onCloseButtonClick = {}
            ),
            dismissDialog = {}
        )
    }
}
