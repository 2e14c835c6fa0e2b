/*
 * Shows onboarding popups by handing a PopupConfig's title, subtitle, button texts and image to
 * WeatherAlertDialog. The dialog's two actions are wired to the config's optional callbacks. A
 * preview renders it inside WeatherAppTheme with the no-weather-widget strings.
 */
package de.elletec.wetter.presentation.onboarding.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.dialogs.WeatherAlertDialog
import de.elletec.wetter.presentation.theme.WeatherAppTheme

@Composable
fun Popup(
    popupConfig: PopupConfig,
    modifier: Modifier = Modifier,
) {
    WeatherAlertDialog(
        modifier = modifier,
        onDismiss = { popupConfig.onSecondaryButtonClick?.invoke() },
        onOkClick = { popupConfig.onPrimaryButtonClick?.invoke() },
        titleText = popupConfig.title,
        messageText = popupConfig.subTitle,
        positiveButtonText = popupConfig.primaryButtonText,
        negativeButtonText = popupConfig.secondaryButtonText,
        imageRes = popupConfig.imageResId,
    )
}

@Preview
@Composable
fun PopupPreview() {
    WeatherAppTheme {
        // Both callbacks are empty lambdas, so tapping a button in the preview has no effect
        // beyond what the dialog itself does.
        Popup(
            popupConfig = PopupConfig(
                title = stringResource(R.string.onboarding_no_weather_widget_title),
                subTitle = stringResource(R.string.onboarding_no_weather_widget_content),
                primaryButtonText = stringResource(R.string.onboarding_no_weather_widget_button_positive),
                secondaryButtonText = stringResource(R.string.onboarding_no_weather_widget_button_negative),
                imageResId = R.drawable.placeholder_permission,
                onSecondaryButtonClick = { },
                onPrimaryButtonClick = { },
            ),
        )
    }
}
