// Stand-in for the Ad Alliance ads SDK: an interstitial slot, which stays empty here.
package io.ixvalor.androidads.adslots.interstitial

import io.ixvalor.androidads.adslots.AdSlot
import io.ixvalor.androidads.adslots.AdSlotListener

class InterstitialAdSlot(val config: InterstitialConfig) : AdSlot {
    override val listeners = mutableListOf<AdSlotListener>()
}
