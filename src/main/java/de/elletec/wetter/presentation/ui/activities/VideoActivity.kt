/*
 * Shows a video full screen. onCreate hands the intent extras that getIntent writes to the view
 * model. While resumed, the activity reports the display size and collects view states, each of
 * which goes to startPlayback. The hasPlayer flag makes startPlayback build a player only until
 * one reports it is prepared. Player and ad callbacks close the screen when content finishes or
 * ask the user about an ad click.
 */
package de.elletec.wetter.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.cyletra.player.ui.PlayerBuilder
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.model.PlayerSession
import de.cyletra.vp2gen.exception.PrepareFailedException
import de.cyletra.vp2gen.interfaces.AdDialogDecisionListener
import de.cyletra.vp2gen.interfaces.ContentFinishedListener
import de.cyletra.vp2gen.interfaces.OnAdClickListener
import de.elletec.wetter.R
import de.elletec.wetter.databinding.ActivityVideoBinding
import de.elletec.wetter.presentation.ui.viewmodel.PlayerConfigOutput
import de.elletec.wetter.presentation.ui.viewmodel.VideoActivityViewModel
import de.elletec.wetter.presentation.utils.addRepeatingJob
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class VideoActivity : WeatherAppActivity(), PlayerBuilder.PlayerBuilderListener, OnAdClickListener, ContentFinishedListener {

    private lateinit var binding: ActivityVideoBinding
    /**
     * Set only in onPlayerPrepared and read by startPlayback; it stays false after a failed
     * prepare, so a later view state builds a new player.
     */
    private var hasPlayer = false

    @Inject
    lateinit var videoViewModelFactory: VideoActivityViewModel.VideoActivityViewModelFactory

    val viewModel by viewModels<VideoActivityViewModel> { videoViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModel is first read, because the lazy factory lambda uses the
        // injected videoViewModelFactory.
        activityComponent().inject(this)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Replaces the transparent status bar that the base onCreate has just set.
        window.statusBarColor = Color.BLACK

        // getString returns the default when a key is missing or holds null, so a null videoId or
        // articleMasterId from getIntent arrives as "". The Long duration is narrowed with
        // toInt().
        intent.extras?.let {
            viewModel.onNewIntent(
                videoId = it.getString(VIDEO_ID, ""),
                videoUrl = it.getString(VIDEO_URL_EXTRA, "videoUrl"),
                duration = it.getLong(DURATION, 0L).toInt(),
                articleMasterId = it.getString(ARTICLE_MASTER_ID, "")
            )
        } ?: run {
            // finish only schedules closing; the jobs below are still set up during this call.
            Timber.w("Missing intent extras for VideoActivity")
            finish()
        }

        addRepeatingJob(this, Lifecycle.State.RESUMED) {
            viewModel.onResumed(getScreenSize())
        }

        // collectLatest cancels the previous block on each new state, but startPlayback does not
        // suspend, so every emitted state reaches it.
        lifecycleScope.launchWhenResumed {
            viewModel.viewState().collectLatest { state ->
                startPlayback(state.playerConfig)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only gaining focus is handled. It runs after super, which sets the bar transparent, so
        // black wins.
        when (hasFocus) {
            true -> {
                window.statusBarColor = Color.BLACK
            }
        }
    }

    private fun startPlayback(config: PlayerConfigOutput) {
        // Prevents a second player while one is prepared.
        if (hasPlayer) {
            return
        }

        PlayerBuilder(this).apply {
            withNielsen(config.nielsenTrackingEnabled)
            withLayoutContainer(R.id.video_activity_content)
            withEnvironment(PlayerEnvironment.PRODUCTION)
            withHeartbeat(config.heartbeat)
            withEventReporting(config.eventReporting)
            withGoogleAnalytics(config.isGaOptIn, config.gaConfig)
            withLoadingIndicator()
            withSession(PlayerSession("", ""))
            withConfig(config.playerConfig, config.videoConfigs)
            withContentFinishedListener(this@VideoActivity)
            withAdClickListener(this@VideoActivity)
            useLifecycleOf(this@VideoActivity)
        }.also {
            // The activity is passed in both arguments; it implements PlayerBuilderListener, whose
            // onPlayerPrepared and prepareFailed follow.
            it.build(this, this)
        }
    }

    private fun getScreenSize(): Size {
        // Pixel size of the default display in its current orientation, sent to the view model on
        // each resume.
        val metrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    override fun onPlayerPrepared() {
        Timber.d("player prepared")
        hasPlayer = true
    }

    override fun prepareFailed(errorReasons: PrepareFailedException) {
        // Only logged; hasPlayer stays false, so the next view state retries building.
        Timber.w("player failed ${errorReasons.reason}")
    }

    override fun onAdClick(adDialogDecisionListener: AdDialogDecisionListener) {
        // Dismissing the dialog and the negative button both call onCancelVideoClicked; only the
        // positive button calls onVisitAdvertiserClicked.
        MaterialAlertDialogBuilder(this)
            .setMessage(getString(R.string.ad_dialog_title))
            .setOnCancelListener { adDialogDecisionListener.onCancelVideoClicked() }
            .setNegativeButton(getString(R.string.permission_dialog_exit)) { _, _ ->
                adDialogDecisionListener.onCancelVideoClicked()
            }
            .setPositiveButton(getString(R.string.ok_button)) { _, _ ->
                adDialogDecisionListener.onVisitAdvertiserClicked()
            }
            .show()
    }

    override fun onContentFinished(stopPlayback: Boolean) {
        // Closes the screen whether or not stopPlayback is set.
        finish()
    }

    override fun onHideAdDecisionDialog() {}

    companion object {
        private const val VIDEO_ID = "VIDEO_ID"
        private const val VIDEO_URL_EXTRA = "VIDEO_URL_EXTRA"
        private const val DURATION = "VIDEO_DURATION"
        private const val ARTICLE_MASTER_ID = "ARTICLE_MASTER_ID"

        /**
         * The keys and types here must match what onCreate reads: duration is stored as Long and
         * read with getLong.
         */
        fun getIntent(
            context: Context,
            videoId: String?,
            videoUrl: String,
            duration: Long,
            articleMasterId: String?
        ): Intent = Intent(context.applicationContext, VideoActivity::class.java)
            .putExtra(VIDEO_ID, videoId)
            .putExtra(VIDEO_URL_EXTRA, videoUrl)
            .putExtra(DURATION, duration)
            .putExtra(ARTICLE_MASTER_ID, articleMasterId)
    }
}
