/*
 * Supplies four reusable composable lambdas for the location search screen: two sample renderings
 * of LocationSearchScreen built from fixed weather rows, a snackbar slot that hands its data to
 * WeatherSnackbar, and an outlined edit icon. Each one is created once by composableLambdaInstance
 * with a constant integer key and the tracked flag off. Each is then cast to the plain function
 * type that the Compose runtime invokes, which appends a Composer and an Int changed mask after
 * the lambda's own parameters. No mutable state is kept; every call rebuilds its content from
 * literals or from its argument.
 */
package de.elletec.wetter.presentation.forecast.search

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.presentation.shared.views.WeatherSnackbar

/**
 * Keeps each lambda in a singleton field, so every read returns the same instance; the unchecked
 * suppression covers the function-type casts below.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$LocationSearchScreenKt` {
    /**
     * First sample: a current-location row plus a work row and one favorite row, with a
     * SearchState of type Favorite and an empty result list, so the screen gets a search state
     * that holds no results.
     */
    internal val `lambda$655732077`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(655732077, false, @Composable {
            // The second argument is false and the trailing callback is an empty lambda, so any
            // call the screen makes through it has no effect.
            LocationSearchScreen(
                LocationSearchViewModel.ViewState(
                    false,
                    LocationItem(
                        locationKey = LocationKey.Special.Current,
                        displayName = "Köln",
                        temperature = "11",
                        weatherText = "wechselhaft",
                        backgroundImageName = "bg_60",
                        foregroundImageName = "foreground_fog",
                        canBeReordered = false,
                        canBeDeleted = false
                    ),
                    listOf(
                        LocationItem(
                            locationKey = LocationKey.Special.Work,
                            displayName = "Köln, Deutz",
                            temperature = "9",
                            weatherText = "unbeständig",
                            backgroundImageName = "bg_40",
                            foregroundImageName = "foreground_sun_very_cloud",
                            canBeReordered = false,
                            canBeDeleted = false
                        ),
                        LocationItem(
                            locationKey = LocationKey.Favorite("12345"),
                            displayName = "New York",
                            temperature = "-34",
                            weatherText = "schneit",
                            backgroundImageName = "bg_0",
                            foregroundImageName = "foreground_snow",
                            canBeReordered = false,
                            canBeDeleted = false
                        )
                    ),
                    LocationSearchViewModel.SearchState(
                        LocationType.Fixed.Favorite,
                        emptyList()
                    ),
                    false,
                    false,
                    false,
                    true,
                    true,
                    false,
                    false
                ),
                false,
                { }
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Second sample keeps the same three locations but changes their weather texts and images,
     * passes null instead of a SearchState, and uses a different mix of the trailing booleans.
     */
    internal val `lambda$-292481606`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-292481606, false, @Composable {
            LocationSearchScreen(
                LocationSearchViewModel.ViewState(
                    false,
                    LocationItem(
                        locationKey = LocationKey.Special.Current,
                        displayName = "Köln",
                        temperature = "11",
                        weatherText = "wolkig",
                        backgroundImageName = "bg_80",
                        foregroundImageName = "foreground_sun_very_cloud",
                        canBeReordered = false,
                        canBeDeleted = false
                    ),
                    listOf(
                        LocationItem(
                            locationKey = LocationKey.Special.Work,
                            displayName = "Köln, Deutz",
                            temperature = "9",
                            weatherText = "heiter",
                            backgroundImageName = "bg_100",
                            foregroundImageName = "foreground_sun",
                            canBeReordered = false,
                            canBeDeleted = false
                        ),
                        LocationItem(
                            locationKey = LocationKey.Favorite("12345"),
                            displayName = "New York",
                            temperature = "-34",
                            weatherText = "sehr regnerisch",
                            backgroundImageName = "bg_20",
                            foregroundImageName = "foreground_cloudy_dark_rain",
                            canBeReordered = false,
                            canBeDeleted = false
                        )
                    ),
                    null,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false,
                    false
                ),
                false,
                { }
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * Snackbar slot: the SnackbarData is its own parameter, which makes the type Function3 once
     * the Composer and the Int mask are appended, and it passes that data unchanged to
     * WeatherSnackbar.
     */
    internal val `lambda$-644459014`: Function3<SnackbarData, Composer, Int, Unit> =
        composableLambdaInstance(-644459014, false, @Composable { data: SnackbarData ->
            WeatherSnackbar(data)
        }) as Function3<SnackbarData, Composer, Int, Unit>

    /**
     * Edit icon with no parameters of its own; the tint reads MaterialTheme.colors.onBackground
     * during composition, so it follows whatever theme encloses the call.
     */
    internal val `lambda$-1050576442`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1050576442, false, @Composable {
            Icon(
                imageVector = Icons.Outlined.Edit,
                contentDescription = "",
                tint = MaterialTheme.colors.onBackground
            )
        }) as Function2<Composer, Int, Unit>
}
