/*
 * Shows or hides the radar screen's top ad banner, and reports an ad view to the view model when a
 * banner is created.
 */
package de.elletec.wetter.presentation.radar

import android.view.View
import de.elletec.wetter.presentation.ads.AdHelperImpl

internal class RadarTopBannerVisibility(private val fragment: RadarFragment) {
    fun update(hideBanner: Boolean) {
        if (hideBanner) {
            // Hiding only sets the banner to GONE, and no ad view is created or reported in this
            // branch.
            fragment.binding.radarTopBanner.visibility = View.GONE
        } else {
            // The view model hears of a viewed ad only when createAdViewForContainer returns true,
            // and on false nothing is reported.
            if (
                fragment.adHelper.createAdViewForContainer(
                    1,
                    fragment.binding.radarTopBanner,
                    AdHelperImpl.AdUnitType.ADUNIT_RADAR
                )
            ) {
                fragment.viewModel.reportAdViewed()
            }
        }
    }
}
