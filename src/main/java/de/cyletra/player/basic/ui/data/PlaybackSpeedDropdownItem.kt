/*
 * Defines the fixed playback speeds for the control bar dropdown, each pairing a multiplier with a
 * label and an icon resource. The companion gathers the sealed objects by reflection, orders them
 * by multiplier and maps a raw speed back to one of them.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.extensions.toImmutableList

sealed interface PlaybackSpeedDropdownItem : ControlBarDropdownItem {

    /**
     * Multiplier used for ordering and for matching in fromFloat.
     */
    val value: Float
    val drawable: Int

    data object Slowest : PlaybackSpeedDropdownItem {
        override val value: Float = 0.5f
        override val text: String = "0.5x"
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_0_5x
    }

    data object Slower : PlaybackSpeedDropdownItem {
        override val value: Float = 0.8f
        override val text: String = "0.8x"
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_0_8x
    }

    data object Normal : PlaybackSpeedDropdownItem {
        override val value: Float = 1.0f
        override val text: String = "1.0x"
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_1x
    }

    data object Faster : PlaybackSpeedDropdownItem {
        override val value: Float = 1.8f
        override val text: String = "1.8x"
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_1_8x
    }

    data object Fast : PlaybackSpeedDropdownItem {
        override val value: Float = 1.5f
        override val text: String = "1.5x"
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_1_5x
    }

    data object Fastest : PlaybackSpeedDropdownItem {
        override val value: Float = 2.0f
        override val text: String = "2.0x"
        override val drawable: Int = R.drawable.icon_basic_ui_playback_speed_2x
    }

    companion object {
        /**
         * Reflection picks up every object subtype, so a new data object appears here without
         * other edits. Sorting by value yields 0.5, 0.8, 1.0, 1.5, 1.8, 2.0 regardless of
         * declaration order. The list is rebuilt on each call.
         */
        fun getAvailablePlaybackSpeeds(): ImmutableList<PlaybackSpeedDropdownItem> {
            return PlaybackSpeedDropdownItem::class.sealedSubclasses
                .mapNotNull { it.objectInstance }
                .sortedBy { it.value }
                .toImmutableList()
        }

        /**
         * Uses exact float equality, so null or any unlisted value, such as 1.25f, falls back to
         * Normal.
         */
        fun fromFloat(currentValue: Float?): PlaybackSpeedDropdownItem {
            return getAvailablePlaybackSpeeds().firstOrNull { it.value == currentValue } ?: Normal
        }
    }
}
