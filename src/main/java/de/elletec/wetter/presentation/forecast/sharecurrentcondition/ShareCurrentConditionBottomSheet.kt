/*
 * Renders a bottom sheet that previews the current weather condition as a shareable card and
 * offers a share button. ShareCurrentConditionBottomSheet collects the view model's state and
 * composes the sheet only while showBottomSheet is true; dismissing it sends
 * ToggleVisibility(false) back to the view model. ShareCurrentConditionContent hosts a separate
 * ComposeView inside an AndroidView and hands its caller a function that renders that view to a
 * Bitmap when invoked. Screenshot puts a BackgroundAnimation view and ScreenshotContent's text
 * column into whatever layout the caller provides.
 */
package de.elletec.wetter.presentation.forecast.sharecurrentcondition

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap
import de.elletec.wetter.R
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel.ShareScreenUiModel
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel.ViewIntent
import de.elletec.wetter.presentation.forecast.view.backgroundanimation.BackgroundAnimation
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.util.extensions.findActivity
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareCurrentConditionBottomSheet(viewModel: ShareCurrentConditionViewModel) {
    // With skipPartiallyExpanded the sheet opens straight to full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val viewState by viewModel.viewState.collectAsState()
    // When the flag turns false the sheet leaves composition entirely, so it re-enters fresh the
    // next time the flag becomes true.
    if (viewState.showBottomSheet) {
        WeatherAppTheme {
            // A transparent scrim leaves the screen behind the sheet undimmed.
            ModalBottomSheet(
                onDismissRequest = {
                    viewModel.sendViewIntent(ViewIntent.ToggleVisibility(false))
                },
                sheetState = sheetState,
                containerColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary,
                scrimColor = Color.Transparent,
                dragHandle = { ShareCurrentConditionDragHandle() },
            ) {
                ShareCurrentConditionBottomSheetContent(
                    viewModel,
                    viewState,
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ShareCurrentConditionContent(
    model: ShareScreenUiModel,
    onShareClick: () -> Unit,
    onBitmapCaptured: (bitmapProvider: () -> Bitmap?) -> Unit,
) {
    val context = LocalContext.current
    // Remembered so recompositions keep one ComposeView; the bitmap provider below draws this
    // exact instance, which is the one attached through AndroidView.
    val view = remember { ComposeView(context) }

    Column(
        modifier = Modifier
            .padding(top = dimen.gridSpacing16)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The factory runs only when the AndroidView is first created, so the content is set
            // and the provider handed over once for this view's lifetime.
            AndroidView(factory = {
                view.setContent {
                    ShareCurrentConditionCapture(
                        model
                    )
                }
                onBitmapCaptured {
                    // drawToBitmap throws if the view is not laid out yet; any exception is logged
                    // and turned into null, so callers must handle a null bitmap.
                    try {
                        view.drawToBitmap()
                    } catch (e: Exception) {
                        Timber.e(e, "Error while capturing the view for current condition share")
                        null
                    }
                }
                view
            })
        }
        Spacer(modifier = Modifier.height(dimen.gridSpacing32))
        WeatherButton(
            text = stringResource(id = R.string.forecast_share_button_share),
            onClick = onShareClick
        )

        // Reserves the navigation bar's height even while the bars are hidden, keeping the share
        // button clear of them.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBarsIgnoringVisibility))
    }
}

@Composable
internal fun Screenshot(model: ShareScreenUiModel) {

    val context = LocalContext.current
    // findActivity can yield null, in which case the plain context is used to build the animation
    // view.
    val activity = context.findActivity()
    val scope = rememberCoroutineScope()
    AndroidView(
        factory = { context ->
            BackgroundAnimation(activity ?: context).apply {
                // The sun elevation is only applied when known; it runs in a coroutine from this
                // composition's scope, which is cancelled if Screenshot leaves composition.
                model.sunElevation?.let {
                    scope.launch {
                        updateSunElevation(this@apply, it)
                    }
                }
                // Layers arrive as strings in the model and are mapped to layer types, then paused
                // so the backdrop shows a still frame.
                mapStringListToTypeList(model.backgroundLayers)
                pauseAllLayers()
            }
        },
        modifier = Modifier
            .clip(default)
            .fillMaxHeight()
    )

    // Screenshot adds no container of its own, so this column draws over the animation only if the
    // caller stacks children, as a Box does.
    ScreenshotContent(model)
}

@Composable
internal fun ScreenshotContent(
    model: ShareScreenUiModel
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(dimen.gridSpacing16),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The extra location line is left out entirely when absent, while the main location and
        // temperature fall back to empty text and still occupy a line.
        model.extraLocation?.let {
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = TextStyle.Medium.displayM
            )
        }

        Text(
            text = model.mainLocation ?: "",
            modifier = Modifier.padding(top = dimen.gridSpacing4),
            textAlign = TextAlign.Center,
            style = TextStyle.Medium.displayXL,
        )

        Spacer(modifier = Modifier.height(dimen.gridSpacing40))

        Text(
            text = model.currentTemperature ?: "",
            style = TextStyle.Regular.displayXXL
        )

        // A 24 dp spacer stands in for a missing apparent temperature so the logo below shifts
        // less.
        if (model.apparentTemperature == null) {
            Spacer(modifier = Modifier.height(dimen.gridSpacing24))
        } else {
            Text(
                text = model.apparentTemperature,
                modifier = Modifier.padding(top = dimen.gridSpacing4),
                style = TextStyle.Medium.displayM,
            )
        }

        Spacer(modifier = Modifier.height(dimen.gridSpacing56))

        // The logo is bounded to 100 by 25 dp; ContentScale.Inside only scales it down to fit,
        // never up.
        Image(
            painter = painterResource(id = R.drawable.wetter_de_logo),
            contentDescription = stringResource(id = R.string.app_name),
            modifier = Modifier.size(100.dp, 25.dp),
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * Preview entry points wrap their content in the app theme so styles and dimens resolve as at
 * runtime.
 */
@Preview
@Composable
private fun ScreenshotContentPreview() {
    WeatherAppTheme {

        ScreenshotContentPreviewContent()
    }
}

/**
 * Second preview, showing the card with multi-line text content.
 */
@Preview
@Composable
private fun ScreenshotContentMultiLinePreview() {
    WeatherAppTheme {
        ScreenshotContentMultiLinePreviewContent()
    }
}
