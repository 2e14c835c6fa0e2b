/*
 * Shows a feedback dialog that cannot be cancelled and, on one path, hands off to the Google Play
 * in-app review flow. onCreate injects dependencies through the hosting HomeActivity's component
 * before onCreateView renders a WeatherAlertDialog inside a ComposeView. onOkClick only dismisses,
 * while onDismiss starts the review with the current activity and then dismisses. startReviewFlow
 * chains two Play tasks, first requesting ReviewInfo and then launching the flow with it, and logs
 * each outcome through Timber.
 */
package de.elletec.wetter.presentation.shared.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import de.elletec.wetter.R
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import javax.inject.Inject
import timber.log.Timber

class AppFeedbackDialogFragment : DialogFragment() {

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so it ends only through its own
        // callbacks.
        isCancelable = false
        if (activity != null) {
            (activity as? HomeActivity)?.activityComponent()?.inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            WeatherAppTheme {
                // The yes text and thumb-up icon fill the negative slot, and the no text and
                // thumb-down icon fill the positive slot; onDismiss, not onOkClick, is the path
                // that starts the review.
                WeatherAlertDialog(
                    titleText = stringResource(id = R.string.feedback_popup_text),
                    negativeButtonText = stringResource(id = R.string.feedback_popup_button_yes),
                    positiveButtonText = stringResource(id = R.string.feedback_popup_button_no),
                    onOkClick = ::dismiss,
                    onDismiss = {
                        startReviewFlow(requireActivity())
                        dismiss()
                    },
                    negativeButtonIcon = Icons.Outlined.ThumbUp,
                    positiveButtonIcon = Icons.Outlined.ThumbDown,
                )
            }
        }
        return composeView
    }

    /**
     * Requests the in-app review info and, once available, launches the review flow.
     */
    private fun startReviewFlow(activity: FragmentActivity) {
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnFailureListener { e ->
            Timber.e(e, "Failed to request review flow to show in app review dialog.")
        }
        // The complete listener also fires on failure, so the isSuccessful check keeps a failed
        // request from reading task.result; such failures are only logged by the listener above.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    Timber.i("In app review flow " + (if (it.isSuccessful) "successful" else "failed") + ".")
                }
                flow.addOnFailureListener { e ->
                    Timber.e(e, "In app review flow failed.")
                }
            }
        }
    }

}
