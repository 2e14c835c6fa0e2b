/*
 * Declares ad operations: interstitials, banner views placed into containers by position, Outbrain
 * web widgets, and resetting the list of created ads. Unit types come from the type nested in
 * AdHelperImpl.
 */
package de.elletec.wetter.presentation.ads

import android.view.ViewGroup
import android.widget.LinearLayout
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget

interface AdHelper {
    fun showInterstitial(adUnit: AdHelperImpl.AdUnitType, isOpenedFromWidget: Boolean)
    fun createAdViewForContainer(position: Int, adContainer: LinearLayout, unitId: AdHelperImpl.AdUnitType, keywords: List<String>? = null): Boolean
    fun createOutbrainWidget(adContainer: ViewGroup, widgetId: String): SFWebViewWidget
    fun putAdIntoContainer(adContainer: LinearLayout, outbrainView: SFWebViewWidget)
    fun resetAdList()
}
