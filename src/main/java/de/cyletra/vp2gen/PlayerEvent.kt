package de.cyletra.vp2gen

import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.zenvotor.AdType
import de.cyletra.vp2gen.zenvotor.model.AdMetadata

/**
 * An event of the player. Plugins are scheduled on event types (the class of the event) and get
 * the event itself when it is fired by the [PluginEventManager].
 */
interface PlayerEvent

typealias Event = PlayerEvent

/** Player lifecycle. */
data class AfterPrepared(val playerId: String) : PlayerEvent

data class PlayerStopped(val playerId: String) : PlayerEvent {
    /** Stands for the event type where a list of triggering events is given. */
    companion object
}

data object PlayerStarted : PlayerEvent
data object PlayerPaused : PlayerEvent
data object SeekFinished : PlayerEvent
data class StopOnError(val cause: Throwable) : PlayerEvent

/** Fired once a second while a player is attached, with the state the player was in. */
data class Tick(val playerState: PlayerState) : PlayerEvent {
    companion object
}

/** Content and ads. */
data object BeforeContentStart : PlayerEvent
data object BeforeAdStart : PlayerEvent
data class BeforeAdSlotStart(val adSlotIndex: Int, val adType: AdType) : PlayerEvent
data class AdMetadataAvailable(val adSlotIndex: Int, val adIndex: Int, val adMetadata: AdMetadata) : PlayerEvent
data class AfterAd(val adSlotIndex: Int, val adIndex: Int) : PlayerEvent
data object AdLoadFailed : PlayerEvent
data class GeoBlocked(val contentId: String) : PlayerEvent

/** Clicks on the player controls. */
data object PlayClicked : PlayerEvent
data object PauseClicked : PlayerEvent
data object StopClicked : PlayerEvent
data object NextClicked : PlayerEvent
data object PreviousClicked : PlayerEvent
data object SkipAdClicked : PlayerEvent

/** Video quality chosen by the user. */
data object LowQualitySelected : PlayerEvent
data object MediumQualitySelected : PlayerEvent
data object HighQualitySelected : PlayerEvent
data object HdQualitySelected : PlayerEvent
data object UltraQualitySelected : PlayerEvent
