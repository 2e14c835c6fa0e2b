/*
 * Defines the config, session and time interfaces the player reads from, and implements three of
 * them. PlayerConfigController holds the single PlayerConfig the client set.
 * PlayerPlaylistController keeps the playlist and the current item in state flows and derives the
 * current video config from that item, so setting a playlist or an item updates every flow.
 * SystemPlayerTimeProvider reads the device clock.
 */
package de.cyletra.vp2gen.config

import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

interface PlayerConfigProvider {
    val playerConfig: PlayerConfig
}

interface PlayerRemoteConfigProvider {
    suspend fun getRemoteConfig(): RemoteConfig
    fun getUrl(client: PlayerClient): String
}

interface PlayerVideoConfigProvider {
    /** The item playing now, once there is one. */
    val currentPlaylistItemFlow: Flow<VideoConfig>
    suspend fun getVideoConfig(): VideoConfig?
    suspend fun getPlaylist(): List<PlayerPlayListItem>
    /** The url of the media the current item was loaded from. */
    suspend fun getOriginalSource(): String?
}

interface PlayerSessionProvider {
    suspend fun accessToken(): String?
}

interface PlayerTimeProvider {
    fun getCurrentTimeInMs(): Long
    /**
     * Integer division truncates, so 1999 ms gives 1 second.
     */
    fun getCurrentTimeInSeconds(): Long = getCurrentTimeInMs() / 1000
}

/** The clock of the device. */
class SystemPlayerTimeProvider : PlayerTimeProvider {
    override fun getCurrentTimeInMs(): Long = System.currentTimeMillis()
}

/** Holds the player config the client prepared the player with. */
class PlayerConfigController : PlayerConfigProvider {
    private var config: PlayerConfig? = null

    /**
     * Throws until setPlayerConfig has been called. The JVM name keeps this function from clashing
     * with the getter of the playerConfig property, which would have the same signature.
     */
    @JvmName("requirePlayerConfig")
    fun getPlayerConfig(): PlayerConfig = config ?: throw PlayerConfigNotInitializedException()

    fun setPlayerConfig(playerConfig: PlayerConfig) {
        config = playerConfig
    }

    /**
     * Reading the property before setPlayerConfig throws as well.
     */
    override val playerConfig: PlayerConfig
        get() = getPlayerConfig()
}

/** Holds the playlist the client prepared and which of its items is current. */
class PlayerPlaylistController : PlayerVideoConfigProvider {
    private val playlist = MutableStateFlow<List<PlayerPlayListItem>>(emptyList())
    private val current = MutableStateFlow<PlayerPlayListItem?>(null)

    val currentItem: StateFlow<PlayerPlayListItem?> = current.asStateFlow()

    private val currentConfig = MutableStateFlow<VideoConfig?>(null)

    /** The current item's config, null while nothing is prepared. */
    val currentVideoConfig: StateFlow<VideoConfig?> = currentConfig.asStateFlow()

    /**
     * Skips nulls, so collectors receive nothing while no item is current and resume with the next
     * item set.
     */
    override val currentPlaylistItemFlow: Flow<VideoConfig> = currentConfig.filterNotNull()

    fun setPlaylist(items: List<PlayerPlayListItem>) {
        playlist.value = items
        // Setting a playlist always makes its first item current, or none for an empty list.
        setCurrent(items.firstOrNull())
    }

    fun setCurrent(item: PlayerPlayListItem?) {
        current.value = item
        // The config flow follows the item, and a null item clears it.
        currentConfig.value = item?.videoConfig
    }

    /**
     * Same as setting an empty playlist: the current item and its config both become null.
     */
    fun clear() = setPlaylist(emptyList())

    /**
     * Reads the current item directly, which gives the same config currentVideoConfig holds after
     * setCurrent.
     */
    override suspend fun getVideoConfig(): VideoConfig? = current.value?.videoConfig

    override suspend fun getPlaylist(): List<PlayerPlayListItem> = playlist.value

    val playlistItems: List<PlayerPlayListItem> get() = playlist.value

    /**
     * Null when there is no current item or its config has no sourceUrl.
     */
    override suspend fun getOriginalSource(): String? = current.value?.videoConfig?.sourceUrl
}
