/*
 * Keeps fixed overlay content as parameterless composable lambdas, each stored once in an object,
 * so callers can pass the same instance into content slots instead of building a new lambda every
 * time. Most entries draw a 20dp outlined Material icon tinted weather_on_primary. The rest render
 * AnalyticsOverlay, AnalyticsOverlayCollapsedView and AnalyticsFilterView with sample events and
 * empty callbacks. Nothing here holds state; each lambda reads only its literals and, in one case,
 * Instant.now().
 */
package de.elletec.wetter.presentation.activities

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.elletec.wetter.presentation.theme.weather_on_primary
import de.elletec.wetter.presentation.tracking.TrackingDataModel
import de.elletec.wetter.presentation.tracking.TrackingType
import java.time.Instant

/**
 * Shared composable content of the analytics overlay: 20dp toolbar icons and preview samples.
 */
object `ComposableSingletons$AnalyticsOverlayKt` {
    /**
     * Copy icon; the null content description gives it no spoken label, so any button around it
     * must supply one if needed.
     */
    internal val `lambda$1077426801`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.ContentCopy,
            null,
            Modifier.size(
                20.dp
            ),
            weather_on_primary
        )
    }

    /**
     * The two sample events cover the GA4_EVENTS and GA4_SCREEN_VIEWS types with one parameter
     * each. Instant.now() runs inside the lambda, so the timestamps change on every recomposition.
     * Both trailing callbacks do nothing.
     */
    internal val `lambda$-843706378`: @Composable () -> Unit = {
        AnalyticsOverlay(
            listOf(
                TrackingDataModel(
                    "Event 1",
                    mapOf(
                        "param1" to "value1"
                    ),
                    Instant.now(),
                    TrackingType.GA4_EVENTS
                ),
                TrackingDataModel(
                    "Event 2",
                    mapOf(
                        "param2" to "value2"
                    ),
                    Instant.now(),
                    TrackingType.GA4_SCREEN_VIEWS
                )
            ),
            {},
            {}
        )
    }

    /**
     * Collapsed overlay whose only callback is a no-op, so tapping it has no effect here.
     */
    internal val `lambda$-1868693372`: @Composable () -> Unit = {
        AnalyticsOverlayCollapsedView({})
    }

    /**
     * Filter icon, with the same size and tint as the other toolbar icons.
     */
    internal val `lambda$-153865742`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.FilterAlt,
            null,
            Modifier.size(
                20.dp
            ),
            weather_on_primary
        )
    }

    /**
     * Filter view built from a default AnalyticsFilterList; all three callbacks are no-ops.
     */
    internal val `lambda$-871862059`: @Composable () -> Unit = {
        AnalyticsFilterView(
            AnalyticsFilterList(),
            {},
            {},
            {}
        )
    }

    /**
     * Back arrow from the auto-mirrored set, which flips horizontally in right-to-left layouts.
     */
    internal val `lambda$-1151939661`: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Outlined.ArrowBack,
            null,
            Modifier.size(
                20.dp
            ),
            weather_on_primary
        )
    }

    /**
     * Downward arrow icon, drawn like the others.
     */
    internal val `lambda$-1385158285`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.ArrowDownward,
            null,
            Modifier.size(
                20.dp
            ),
            weather_on_primary
        )
    }

    /**
     * Close icon; its content matches the last entry in the object exactly.
     */
    internal val `lambda$-1467191638`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Close,
            null,
            Modifier.size(
                20.dp
            ),
            weather_on_primary
        )
    }

    /**
     * Delete icon.
     */
    internal val `lambda$178349434`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Delete,
            null,
            Modifier.size(
                20.dp
            ),
            weather_on_primary
        )
    }

    /**
     * Close icon, drawn the same way as the earlier one.
     */
    internal val `lambda$1678516468`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Close,
            null,
            Modifier.size(
                20.dp
            ),
            weather_on_primary
        )
    }
}
