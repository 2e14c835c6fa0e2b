package de.elletec.wetter.presentation.news.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import de.cyletra.player.basic.ui.PlayerBasicUIFragment
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.elletec.wetter.R

/**
 * The player of the video screen (named by activity_video_player): it hosts the player UI,
 * [PlayerBasicUIFragment], as its child, with fullscreen mode in landscape. The player plays what
 * [VideoActivityViewModel] prepared.
 */
class VideoPlayerFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(requireContext()).apply { id = R.id.video_player_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored child fragment comes back by itself.
        if (childFragmentManager.findFragmentByTag(PLAYER_UI_TAG) == null) {
            val playerUi = PlayerBasicUIFragment().apply {
                setPlayerUIConfigs(listOf(PlayerBasicUIConfig.WithFullscreenMode(forceLandscape = true)))
            }
            childFragmentManager.beginTransaction()
                .add(R.id.video_player_container, playerUi, PLAYER_UI_TAG)
                .commitNow()
        }
    }

    private companion object {
        const val PLAYER_UI_TAG = "player_basic_ui"
    }
}
