// Stand-in for the Ad Alliance ads SDK: a banner slot is an empty view, as no ad is served.
package io.ixvalor.androidads.adslots.banner

import android.content.Context
import android.widget.FrameLayout
import io.ixvalor.androidads.adslots.AdSlot
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotListener

class BannerAdSlot(context: Context, val config: AdSlotConfig) : FrameLayout(context), AdSlot {
    override val listeners = mutableListOf<AdSlotListener>()
}
