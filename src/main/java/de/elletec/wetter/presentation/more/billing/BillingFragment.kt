/*
 * Hosts the purchase screen as a Compose view backed by BillingViewModel and turns the view
 * model's one-off events into error snackbars or a store purchase flow. Dependencies are injected
 * in onCreate, before the viewModels delegate first reads the factory. Resuming reports a purchase
 * screen view and sends a shown-screen intent, and starting asks for purchases to be refreshed.
 * The creative slot from the navigation arguments goes both to the screen and to that shown-screen
 * report.
 */
package de.elletec.wetter.presentation.more.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import de.elletec.wetter.R
import de.elletec.wetter.domain.usecase.billing.LaunchBillingFlowUseCase
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.setDefaultStyle
import javax.inject.Inject

class BillingFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: BillingViewModel.Factory

    @Inject
    lateinit var launchBillingFlowUseCase: LaunchBillingFlowUseCase

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    @Inject
    lateinit var screenViewReporting: ScreenViewReporting

    /**
     * The factory is read only on first access, so the injection in onCreate must run before
     * anything touches the view model.
     */
    private val viewModel: BillingViewModel by viewModels { viewModelFactory }

    /**
     * Read lazily so the arguments are fetched only once the fragment has them; requireArguments
     * throws if none were set.
     */
    private val creativeSlot: String by lazy { BillingFragmentArgs.fromBundle(requireArguments()).creativeSlot }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be HomeActivity, or the cast throws.
        activity?.let { (it as HomeActivity).activityComponent().inject(this) }
        addRepeatingJob(Lifecycle.State.RESUMED) {
            screenViewReporting.reportPurchase()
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
                    BillingScreen(viewModel, creativeSlot)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.viewEvents.collect { viewEvent ->
                when (viewEvent) {
                    is BillingViewModel.ViewEvent.MessageEvent -> {
                        // messageId is a string resource id, resolved here against the current
                        // context.
                        val error = requireContext().getString(viewEvent.messageId)
                        showErrorSnackbar(error)
                    }

                    is BillingViewModel.ViewEvent.LaunchBillingFlow -> {
                        launchBillingFlow(viewEvent.productId)
                    }
                }
            }
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.sendViewIntent(BillingViewModel.ViewIntent.ReportScreenShown(creativeSlot))
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, so purchase state is reloaded each time the screen becomes visible
        // again.
        viewModel.sendViewIntent(BillingViewModel.ViewIntent.RefreshPurchases)
    }


    private fun showErrorSnackbar(error: String) {
        // With no view the message is dropped, and if the activity has no navigationView the
        // snackbar is shown unanchored.
        view?.let {
            Snackbar.make(it, error, Snackbar.LENGTH_SHORT)
                .setDefaultStyle(requireContext())
                .setAnchorView(activity?.findViewById<View>(R.id.navigationView)).show()
        }
    }

    private fun launchBillingFlow(productId: String) {
        // requireActivity throws when the fragment is detached.
        val activity = requireActivity()
        launchBillingFlowUseCase.invoke(activity, productId)
    }
}
