// Stands in for the Zenvotor ad SDK's ad slot controller (tv.zenvotor.smartclientandroid, not
// served), which asks the ad server for a slot's ads. The ad server can't be reached here: every
// slot's load is reported as an ad error, so the content plays.
package tv.zenvotor.smartclientandroid.lib

import dev.ixbelio.utils.observable.IObservableWithParent
import tv.zenvotor.smartclientandroid.lib.dto.SxAdSlot
import tv.zenvotor.smartclientandroid.lib.dto.core.SxAdInfoEventType

open class SxAdSlotController(private val adInfoEventType: IObservableWithParent<Any, SxAdInfoEventType>) {
    open fun loadAd(adSlot: SxAdSlot) {
        adInfoEventType.value = SxAdInfoEventType.ON_AD_ERROR
    }
}
