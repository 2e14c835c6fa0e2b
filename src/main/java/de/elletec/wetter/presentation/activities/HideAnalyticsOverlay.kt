/*
 * Suspend callback that hides the activity's analytics overlay view with GONE, ignoring its
 * Boolean argument.
 */
package de.elletec.wetter.presentation.activities

import android.view.View

internal class HideAnalyticsOverlay(private val activity: HomeActivity) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(it: Boolean) {
        activity.binding.analyticsOverlay.visibility = View.GONE
    }
}
