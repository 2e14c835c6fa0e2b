// Stands in for parts of the Zenvotor ad SDK (tv.zenvotor.smartclientandroid, not served): the ad's
// web view and overlay, which no ad fills here.
package tv.zenvotor.smartclientandroid.lib.smartcorefacade

/** Something that holds resources until released. */
interface Releasable {
    fun release()
}

/** The web view an ad's creative runs in: follows the player's play/pause. */
interface IWebViewHolder {
    fun onResume() {}
    fun onPause() {}
}

/** The view laid over the player while an ad shows. */
class SxAdOverlayContainer {
    @Volatile
    var visible: Boolean = false
}
