/*
 * Shows a rating prompt that cannot be cancelled, drawn with Compose inside a DialogFragment, and
 * on confirmation passes control to the Play in-app review API. Dependencies are injected in
 * onCreate through the host activity's component, so the button callbacks rely on injection having
 * already run. Either button records through preferencesDataSource that the rating was shown, then
 * dismisses. Only the rate button also calls startReviewFlow, which requests a ReviewInfo and, if
 * that request succeeds, launches the review flow and logs how it ended.
 */
package de.elletec.wetter.presentation.shared.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.Task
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

class AppRatingDialogFragment : DialogFragment() {

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With back press and outside taps disabled, the user can only leave through the two
        // buttons, and both of them save the shown state.
        isCancelable = false

        // Injection runs only while the fragment is attached, and the cast requires the host to be
        // a HomeActivity.
        if (activity != null) {
            (activity as HomeActivity).activityComponent().inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WeatherAppTheme {

                    val headline = stringResource(R.string.rating_popup_header_name)
                    val text = stringResource(R.string.rating_popup_text_description)
                    val cancel = stringResource(R.string.rating_popup_button_cancel)
                    val rate = stringResource(R.string.rating_popup_button_rate)

                    // The activity is captured before dismiss so the review flow keeps a valid
                    // host after this fragment closes.
                    WeatherAlertDialog(
                        onDismiss = {
                            preferencesDataSource.saveRatingShownInVersion()
                            dismiss()
                        },
                        onOkClick = {
                            preferencesDataSource.saveRatingShownInVersion()
                            val activity = requireActivity()
                            startReviewFlow(activity)
                            dismiss()
                        },
                        titleText = headline,
                        messageText = text,
                        positiveButtonText = rate,
                        negativeButtonText = cancel
                    )
                }
            }
        }
    }

    fun startReviewFlow(activity: FragmentActivity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val requestFlowTask: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // The failure listener only logs. The completion listener fires on both success and
        // failure, so handleReviewRequest must check isSuccessful itself.
        requestFlowTask.addOnFailureListener { e ->
            Timber.e(e, "Failed to request review flow to show in app review dialog.")
        }
        requestFlowTask.addOnCompleteListener { task ->
            handleReviewRequest(reviewManager, activity, task)
        }
    }

    private fun handleReviewRequest(reviewManager: ReviewManager, activity: FragmentActivity, task: Task<ReviewInfo>) {
        // If the ReviewInfo request failed, nothing is launched and the failure is already logged
        // by startReviewFlow.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val launchFlowTask = reviewManager.launchReviewFlow(activity, reviewInfo)
            // On a failed launch, this listener logs "failed" and the failure listener below logs
            // the exception, so one failure yields two log entries.
            launchFlowTask.addOnCompleteListener { task2 ->
                val flowResult = if (task2.isSuccessful) "successful" else "failed"
                Timber.i("In app review flow $flowResult.")
            }
            launchFlowTask.addOnFailureListener { e ->
                Timber.e(e, "In app review flow failed.")
            }
        }
    }
}
