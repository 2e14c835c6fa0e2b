/*
 * Applies the app's text style and colours to a Material Snackbar and returns it for chaining. The
 * text appearance goes straight onto the view found by Material's snackbar_text id.
 */
package de.elletec.wetter.presentation.util.extensions

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import de.elletec.wetter.R

fun Snackbar.setDefaultStyle(context: Context) = apply {
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).setTextAppearance(R.style.TextMedium_BodyL)
    setTextColor(ContextCompat.getColor(context, R.color.weather_on_surface))
    setActionTextColor(ContextCompat.getColor(context, R.color.weather_rainy_blue_700))
    setBackgroundTint(ContextCompat.getColor(context, R.color.weather_surface))
}
