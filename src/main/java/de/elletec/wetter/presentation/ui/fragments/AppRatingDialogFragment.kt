/*
 * Shows a rating prompt that can't be cancelled. It reports the prompt and the user's answer to
 * analytics, and records through PreferencesHelper that the prompt was shown. Fields are injected
 * in onCreate from the hosting HomeActivity's component, so they are set before onViewCreated uses
 * them. Both buttons save the shown state and report before dismissing. The store button also
 * starts the in-app review flow.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.databinding.AppRatingDialogFragmentBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.InAppReviewUtil
import javax.inject.Inject

class AppRatingDialogFragment : DialogFragment() {

    /**
     * Binds the view inflated in onCreateView, so it is only touched from onViewCreated onward.
     */
    private val binding: AppRatingDialogFragmentBinding by viewBinding(AppRatingDialogFragmentBinding::bind)

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps won't close the dialog, so only the two buttons dismiss
        // it.
        isCancelable = false
        // The cast requires the host to be a HomeActivity, not just any activity.
        activity?.let {
            (activity as HomeActivity).activityComponent().inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.app_rating_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsReportUtil.reportRatingOverlayShown()

        binding.buttonNoThanks.setOnClickListener {
            preferencesHelper.saveRatingShownInVersion()
            analyticsReportUtil.reportRatingNo()
            dismiss()
        }

        binding.buttonToStore.setOnClickListener {
            preferencesHelper.saveRatingShownInVersion()
            analyticsReportUtil.reportRatingYes()
            // requireActivity() throws if the fragment is no longer attached when the button is
            // clicked.
            val inAppReviewUtil = InAppReviewUtil(requireActivity())
            inAppReviewUtil.start()
            dismiss()
        }
    }
}
