/*
 * Shows a purchase screen with a paged image slideshow and a list of billing items built from an
 * integer array resource. Tapping an item sends a click intent to the view model and reports the
 * click along with the creative slot taken from the navigation arguments. While the view is
 * started, the fragment collects view events, shown as snackbars, and view state, whose details
 * are submitted to the item adapter. It asks for refreshed purchases on every start. Injection in
 * onCreate must happen before viewModel is first read, because the factory is force-unwrapped.
 */
package de.elletec.wetter.presentation.ui.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.databinding.BillingItemSlideshowBinding
import de.elletec.wetter.databinding.FragmentBillingBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.billing.BillingViewModel.ViewEvent
import de.elletec.wetter.presentation.ui.billing.BillingViewModel.ViewIntent
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.addRepeatingJob
import javax.inject.Inject

class BillingFragment : Fragment(R.layout.fragment_billing) {

    private val binding by viewBinding(FragmentBillingBinding::bind)
    /**
     * The factory is read only on first access, so it throws a NullPointerException if injection
     * has not yet set viewModelFactory. Access begins in onViewCreated and onStart, both of which
     * run after onCreate.
     */
    private val viewModel: BillingViewModel by viewModels { viewModelFactory!! }
    /**
     * Read lazily from the navigation arguments on first use; requireArguments throws if the
     * fragment was created without an arguments bundle.
     */
    private val creativeSlot by lazy {
        val args = BillingFragmentArgs.fromBundle(requireArguments())
        args.creativeSlot
    }

    /**
     * The annotation goes on the property setter, so the injector sets the factory through it.
     */
    @set:Inject
    internal var viewModelFactory: BillingViewModel.Factory? = null

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil

    //region Fragment lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before the reporting blocks below use daltaLixReportingUtil. The
        // cast throws a ClassCastException if the host is not a HomeActivity.
        activity?.let {
            (it as HomeActivity).activityComponent().inject(this)
        }

        // launchWhenResumed runs this block once in the fragment's own lifecycle scope, suspended
        // until the fragment first reaches RESUMED.
        lifecycleScope.launchWhenResumed {
            daltaLixReportingUtil.reportPurchaseScreen()
        }
        // Passed to addRepeatingJob with RESUMED, unlike the one-shot block above.
        addRepeatingJob(this, Lifecycle.State.RESUMED) {
            daltaLixReportingUtil.reportPurchaseScreenGA4()
        }
    }

    /**
     * Inflates the same layout given to the constructor; the binding delegate binds to the view
     * returned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_billing, container, false)
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Statistics */
        analyticsReportUtil.reportPurchaseScreenShown()

        /** View setup */
        binding.container.background = ContextCompat.getDrawable(requireContext(), R.drawable.billing_background)
        // The page indicator is attached after the adapter is set, so it is linked to a pager that
        // already has pages.
        binding.slideshow.adapter = ScreenSlidePagerAdapter(slideshowImages_bg)
        binding.indicator.attachToPager(binding.slideshow)
        addListeners()
        binding.billingItemsScrollView.layoutManager = LinearLayoutManager(requireContext())
        // Each click lambda gets the tapped item and forwards its productKey together with the
        // host activity.
        binding.billingItemsScrollView.adapter = BillingItemAdapter(
            requireContext().resources.getIntArray(R.array.billing)
        ) {
            viewModel.sendViewIntent(ViewIntent.HandleItemClicked(requireActivity(), it.productKey))
            viewModel.reportClickBillingItem(it, creativeSlot)
        }

        /** ViewModel */
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // launchWhenStarted suspends collection while the view is stopped. The scope belongs
            // to the view lifecycle, so collection ends when the view is destroyed.
            viewModel.viewEvents.collect { viewEvent ->
                when (viewEvent) {
                    is ViewEvent.MessageEvent -> {
                        showErrorSnackbar(requireContext().getString(viewEvent.messageId))
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The cast holds because the adapter was set to a BillingItemAdapter above.
            viewModel.viewState.collect { viewState ->
                (binding.billingItemsScrollView.adapter as BillingItemAdapter).submitList(viewState.details)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Runs once per view, when the view first reaches RESUMED.
            viewModel.reportScreenShown(creativeSlot)
        }
    }
    //endregion

    //region Refresh
    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so the purchase list is
        // refreshed each time.
        viewModel.sendViewIntent(ViewIntent.RefreshPurchases)
    }
    //endregion

    //region Private functions
    private fun addListeners() {
        binding.slideshow.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                analyticsReportUtil.reportPurchaseScreenSlider(position)
            }
        })
        binding.arrowLeft.setOnClickListener {
            // ViewPager2 clamps the index, so on page 0 a target of -1 keeps the slideshow on page
            // 0. The right arrow likewise stops at the last page.
            binding.slideshow.setCurrentItem(binding.slideshow.currentItem - 1, true)
        }
        binding.arrowRight.setOnClickListener {
            binding.slideshow.setCurrentItem(binding.slideshow.currentItem + 1, true)
        }
        binding.billingToolbar.setNavigationOnClickListener {
            // Routes through the dispatcher so that any registered back callbacks run before the
            // default back handling.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun showErrorSnackbar(error: String) {
        // If the view is already gone, the method returns without showing anything.
        val snackbar = view?.let { Snackbar.make(it, error, Snackbar.LENGTH_SHORT) } ?: return
        // If the activity has no navigationView, findViewById returns null and the snackbar keeps
        // its default position.
        snackbar.anchorView = activity?.findViewById(R.id.navigationView)
        snackbar.show()
    }
    //endregion

    private class ScreenSlidePagerAdapter(
        val images_bg: List<Int>
    ) : RecyclerView.Adapter<ScreenSlidePagerAdapter.ViewHolder>() {
        /**
         * There is one page per drawable resource id in the list.
         */
        override fun getItemCount(): Int {
            return images_bg.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            BillingItemSlideshowBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(images_bg[position])
        }

        class ViewHolder(private val binding: BillingItemSlideshowBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(slideImageResId: Int) {
                binding.slideImageBg.setImageResource(slideImageResId)
            }
        }
    }
}
