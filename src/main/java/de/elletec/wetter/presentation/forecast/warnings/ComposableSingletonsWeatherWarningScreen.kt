/*
 * Supplies two shared composable lambdas for the weather warnings screen. The first draws the
 * warnings header bar through GenericTopBar, with its title read from a string resource. The
 * second builds a fixed ViewState holding a subtitle and two hard-coded German warnings, each with
 * coloured chips, and renders it with WeatherWarningContent, so the screen can be shown without a
 * view model or live data.
 */
package de.elletec.wetter.presentation.forecast.warnings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningUiModel.WarningChipUiModel
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningViewModel.ViewState
import de.elletec.wetter.presentation.shared.views.GenericTopBar

/**
 * As a Kotlin object, its fields are built once, on first access. Every reader then shares the
 * same lambda instances and does not get a new one on each recomposition.
 */
object `ComposableSingletons$WeatherWarningScreenKt` {
  // Top bar showing the warnings header
  internal val `lambda$661635912`: @Composable () -> Unit = {
    GenericTopBar(title = stringResource(R.string.forecast_warning_header_name))
  }

  // Sample content with two warnings
  internal val `lambda$-1582272942`: @Composable () -> Unit = {
    var viewState = ViewState(
        "Location - Date", listOf(
        WeatherWarningUiModel(
            "Starker Schneefall", "Es schneit - und wie!\nEs besteht eine Warnung vor starkem Schneefall",
            "", listOf(
            WarningChipUiModel("Schneefallstufe 1/4",
                de.elletec.wetter.presentation.theme.weather_white,
                de.elletec.wetter.presentation.theme.weather_black),
            WarningChipUiModel("20:00 bis 21:00",
                de.elletec.wetter.presentation.theme.weather_sky_blue,
                de.elletec.wetter.presentation.theme.weather_white),
            WarningChipUiModel("20:00 bis 21:00",
                de.elletec.wetter.presentation.theme.weather_sky_blue,
                de.elletec.wetter.presentation.theme.weather_white),
            WarningChipUiModel("20:00 bis 21:00",
                de.elletec.wetter.presentation.theme.weather_sky_blue,
                de.elletec.wetter.presentation.theme.weather_white))), WeatherWarningUiModel(
        "Sturm", "Vorsicht!\nEs besteht eine Warnung vor Sturmböen mit Geschwindigjeiten von 65 bis 89 km/h!",
        "", listOf(
        WarningChipUiModel("Schneefallstufe 1/4",
            de.elletec.wetter.presentation.theme.weather_sunny_500,
            de.elletec.wetter.presentation.theme.weather_white),
        WarningChipUiModel("20:00 bis 21:00",
            de.elletec.wetter.presentation.theme.weather_sky_blue,
            de.elletec.wetter.presentation.theme.weather_white)))))
    WeatherWarningContent(state = viewState)
  }
}
