/*
 * Holds shared values for the player UI: skip amounts, the control auto-hide delay, icon and
 * touch-container sizes in dp, a semantics key that exposes a drawable resource id, and the
 * test-tag strings grouped under Test. Composables read these as plain constants. A tag only helps
 * a test when the composable passes the same string to testTag and the test looks that string up.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp

object PlayerUIConstants {

    const val SKIP_PREV = 10L
    const val SKIP_FORWARD = 10L
    /**
     * A delay in milliseconds, as the _MS suffix marks, so 3000 is three seconds.
     */
    const val AUTO_HIDE_CONTROLS_MS = 3000L

    /**
     * The icon is drawn inside the 44 dp container below, which leaves (44 − 24) / 2 = 10 dp on
     * each side.
     */
    val CONTROL_BAR_BUTTON_SIZE = 24.dp
    val CONTROL_BAR_BUTTON_SIZE_CONTAINER = 44.dp

    // OnScreen Control sizes
    val ONSCREEN_BUTTON_SMALL = 32.dp
    /**
     * With the 32 dp small icon this leaves (44 − 32) / 2 = 6 dp per side. The big pair below
     * leaves (64 − 56) / 2 = 4 dp per side.
     */
    val ONSCREEN_BUTTON_SMALL_CONTAINER = 44.dp
    val ONSCREEN_BUTTON_BIG = 56.dp
    val ONSCREEN_BUTTON_BIG_CONTAINER = 64.dp
    val ONSCREEN_BUTTONS_SPACING = 20.dp

    /**
     * A custom semantics key typed Int, so UI tests can match a node by the drawable resource id
     * it reports. Internal limits it to this module.
     */
    internal val DRAWABLE_RES_ID = SemanticsPropertyKey<Int>("DrawableResId")
    /**
     * Delegating to the key means an assignment such as drawableId = someId inside a semantics
     * block stores that value under DRAWABLE_RES_ID in the node's semantics configuration.
     */
    internal var SemanticsPropertyReceiver.drawableId by DRAWABLE_RES_ID

    /**
     * Test tag strings. A finder matches a node only when the tag it looks up equals the string
     * that the composable passed to testTag.
     */
    object Test {
        const val PLAYER_UI = "player_ui"

        const val ON_SCREEN_CONTROLS = "on_screen_controls"
        const val OSC_PLAY = "osc_play"
        const val OSC_PAUSE = "osc_pause"
        const val OSC_PREV_SKIP = "osc_prev_skip"
        const val OSC_FORWARD_SKIP = "osc_ff_skip"

        const val LOADING_INDICATOR = "loading_indicator"
        const val ERROR_VIEW_CONTAINER = "error_view_container"
        const val ERROR_BTN_RETRY = "error_view_btn_retry"

        const val SEEKBAR_VOD = "seekbar_vod"
        const val SEEKBAR_LIVE = "seekbar_live_fake"
        const val STATUS_TEXT_LIVE = "status_text_live"
        const val STATUS_TEXT_TIMESTAMP = "status_text_timestamp"

        const val CONTROL_BAR = "control_bar"
        const val CONTROL_BAR_BTN_PLAY = "control_btn_play"
        const val CONTROL_BAR_BTN_PAUSE = "control_btn_pause"
        const val CONTROL_BAR_BTN_FULLSCREEN = "control_btn_fullscreen"
        const val CONTROL_BAR_BTN_SUBTITLE = "control_btn_subtitle"
        const val CONTROL_BAR_BTN_PLAYBACK_SPEED = "control_btn_playback_speed"
        const val CONTROL_BAR_BTN_SHARE = "control_btn_share"
        const val CONTROL_BAR_DROPDOWN_ACTIVE = "control_bar_dropdown_active"

        const val AUDIO_TEXT_HEADLINE = "audio_text_headline"
        const val AUDIO_TEXT_SUBHEADLINE = "audio_text_subheadline"
        const val AUDIO_POSTER_IMAGE = "audio_poster_image"

        const val AUDIO_POSTER_IMAGE_LOADING = "audio_poster_image_loading"
        const val AUDIO_POSTER_IMAGE_LOADED = "audio_poster_image_loaded"

        /**
         * These values equal the literal tags that PlayerUILinearAd passes to testTag, so a change
         * on either side must be made on the other as well.
         */
        object LinearAd {
            const val AD_OVERLAY = "ad_overlay"
            const val PROGRESS_BAR = "ad_overlay_progress_bar"
            const val FULLSCREEN_BUTTON = "ad_overlay_fullscreen_button"
            const val TO_ADVISOR_BUTTON = "ad_overlay_to_advisor_button"
        }
    }
}
