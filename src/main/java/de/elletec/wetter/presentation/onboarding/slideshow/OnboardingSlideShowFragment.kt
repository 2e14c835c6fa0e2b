/*
 * Shows the onboarding slideshow as a full-screen, cancelable dialog whose Compose screen reads
 * the activity-scoped view model, so config set there reaches it; with no slides the dialog
 * dismisses itself.
 */
package de.elletec.wetter.presentation.onboarding.slideshow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme

class OnboardingSlideShowFragment : DialogFragment() {

    internal val sharedViewModel: OnboardingSlideShowViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as? HomeActivity)?.activityComponent()?.inject(this)

        // Set before super.onCreate so the dialog created later gets the no-title full-screen
        // style.
        setStyle(
            STYLE_NO_TITLE,
            R.style.FullScreenDialogStyle
        )

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // dismiss does not return early, so the content view is still built and returned.
        if (sharedViewModel.config.value.slides.isEmpty()) dismiss()
        return showContent()
    }

    private fun showContent(): View = ComposeView(requireContext()).apply {
        setContent {
            WeatherAppTheme {
                OnboardingSlideShowScreen(
                    viewModel = sharedViewModel,
                    dismissDialog = {
                        dismiss()
                    },
                )
            }
        }
    }
}
