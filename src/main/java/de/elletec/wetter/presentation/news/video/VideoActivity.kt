/*
 * Shows an article video: getIntent stores an ArticleVideoUiModel as Gson JSON under one extra
 * key, and onCreate decodes it and passes it, with the screen size and Nielsen and Google
 * Analytics builders, to the view model. The Compose screen only observes the view model's loading
 * flag. Screen views are reported through a job tied to the RESUMED state, and the Nielsen
 * callback is told when the activity is destroyed.
 */
package de.elletec.wetter.presentation.news.video

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.cyletra.player.googleAnalytics.GoogleAnalyticsBuilder
import de.cyletra.player.nielsen.PlayerNielsenBuilder
import de.elletec.wetter.presentation.activities.WeatherAppActivity
import de.elletec.wetter.presentation.util.ScreenSizeUtils
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import javax.inject.Inject
import timber.log.Timber
import androidx.activity.viewModels

class VideoActivity: WeatherAppActivity(true) {
	@Inject
	lateinit var videoViewModelFactory: VideoActivityViewModel.VideoActivityViewModelFactory
	val viewModel: VideoActivityViewModel by viewModels { videoViewModelFactory }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run before the first access to viewModel, because the lazy factory reads the
		// lateinit field, which throws if it has not been set yet.
		activityComponent().inject(this)
		window.statusBarColor = Color.BLACK
		intent.extras
			?.run {
				val videoUiModelString = getString(VIDEO_UI_MODEL, "")
				val type = object: TypeToken<ArticleVideoUiModel>() {}.type
				val articleVideoUiModel: ArticleVideoUiModel = GsonBuilder().create().fromJson(videoUiModelString, type)
				viewModel.setVideoParams(
					articleVideoUiModel,
					ScreenSizeUtils.getScreenSize(this@VideoActivity),
					PlayerNielsenBuilder(this@VideoActivity),
					GoogleAnalyticsBuilder(FirebaseAnalytics.getInstance(this@VideoActivity))
				)
				addRepeatingJob(Lifecycle.State.RESUMED) { viewModel.reportScreenView(articleVideoUiModel.articleMasterId, articleVideoUiModel.id) }
			}
			?: run {
				// Without extras the activity finishes, but setContent below still runs.
				Timber.w("Missing intent extras for VideoActivity.")
				finish()
			}

		setContent {
			VideoScreen(isLoading = viewModel.isLoading.collectAsState().value)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// The callback may be null, so it is only notified if the view model set one.
		viewModel.nielsenCallback?.onActivityDestroyed()
	}

	companion object {
		private const val VIDEO_UI_MODEL = "VIDEO_UI_MODEL"

		/**
		 * Writes the same key and Gson format that onCreate reads back.
		 */
		fun getIntent(
			context: Context,
			videoUiModel: ArticleVideoUiModel
		) = Intent(context.applicationContext, VideoActivity::class.java)
			.putExtra(VIDEO_UI_MODEL, GsonBuilder().create().toJson(videoUiModel))
	}
}
