/*
 * Builds MapLibre style builders for the app's maps. Four marker drawables are registered under
 * string ids, and those ids are also exposed as constants. Both styles are loaded from the
 * flavor's API endpoint, and the rain radar flag picks between them.
 */
package de.elletec.wetter.presentation.shared.views

import android.content.Context
import android.util.Pair
import androidx.core.content.ContextCompat
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import org.maplibre.android.maps.Style

object StyleBuilder {
    /**
     * Each constant becomes the image id of its drawable in the style, so any layer that shows a
     * marker must refer to the same string.
     */
    const val SAVED_LOCATION_MARKER = "saved_location"
    const val CURRENT_LOCATION_MARKER = "current_location"
    const val HOME_LOCATION_MARKER = "home_location"
    const val WORK_LOCATION_MARKER = "work_location"

    fun getStyleBuilder(context: Context, isRainRadar: Boolean): Style.Builder {
        // withDrawableImages takes android.util.Pair values, so the array is spread into it with
        // the * operator.
        val icons = arrayOf(
            Pair(
                SAVED_LOCATION_MARKER,
                ContextCompat.getDrawable(context, R.drawable.ic_saved_location_map)
            ),
            Pair(
                CURRENT_LOCATION_MARKER,
                ContextCompat.getDrawable(context, R.drawable.ic_current_location_map)
            ),
            Pair(
                HOME_LOCATION_MARKER,
                ContextCompat.getDrawable(context, R.drawable.ic_home_location_map)
            ),
            Pair(
                WORK_LOCATION_MARKER,
                ContextCompat.getDrawable(context, R.drawable.ic_work_location_map)
            )
        )

        // Both branches register the same icons; only the style JSON path differs.
        return if (isRainRadar) {
            Style.Builder()
                .fromUri("${FlavorConstant.WETTER_API_ENDPOINT}/styles/klokantech-green/style.json")
                .withDrawableImages(*icons)
        } else {
            Style.Builder()
                .fromUri("${FlavorConstant.WETTER_API_ENDPOINT}/styles/klokantech-basic/style.json")
                .withDrawableImages(*icons)
        }
    }
}
