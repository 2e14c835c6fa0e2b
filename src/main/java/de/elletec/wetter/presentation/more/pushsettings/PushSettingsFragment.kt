package de.elletec.wetter.presentation.more.pushsettings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.util.extensions.repeatOnResumedState
import javax.inject.Inject
import timber.log.Timber

/**
 * Push settings of the More tab: free topics switch on and off, premium topics lead to the ad-free
 * screen while the app is not ad-free.
 */
class PushSettingsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: PushSettingsViewModel.Factory

    private val viewModel by viewModels<PushSettingsViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before viewModel is first read, because viewModelFactory is lateinit.
        activity?.let {
            (it as HomeActivity).activityComponent().inject(this)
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
                    PushSettingsScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reloaded on each return, so a permission granted in the system settings or a purchase
        // made on the ad-free screen shows at once.
        repeatOnResumedState {
            viewModel.sendViewIntent(PushSettingsViewModel.ViewIntent.Reload(hasNotificationPermission()))
        }
        repeatOnResumedState {
            viewModel.viewEvents.collect { event ->
                when (event) {
                    is PushSettingsViewModel.ViewEvent.NotPremiumClicked -> findNavController().navigateSafely(
                        PushSettingsFragmentDirections.actionPushSettingsToBilling(event.clickedItem)
                    )
                    PushSettingsViewModel.ViewEvent.FirebaseSubscriptionFailed ->
                        Timber.w("Push topic subscription failed.")
                }
            }
        }
    }

    /** Posting notifications needs a runtime permission from Android 13 on. */
    private fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
}
