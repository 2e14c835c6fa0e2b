// Stands in for the Zenvotor ad SDK's configuration and event types (tv.zenvotor.smartclientandroid,
// not served).
package tv.zenvotor.smartclientandroid.lib.dto

/** One ad slot of the content: its ad tag (the ad server's URL). */
data class SxAdSlot(val adTagUrl: String)

/** The SDK's settings: the ad variants that report their progress while they play. */
data class SxConfiguration(val variantsWithProgress: List<String> = emptyList())

/** Events the SDK passes to its ad core. */
enum class SxEventType { PLAYER_PLAY, PLAYER_PAUSE, ENDED, TIME_UPDATE }
