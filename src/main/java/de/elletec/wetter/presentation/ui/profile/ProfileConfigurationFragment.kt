/*
 * Shows a reorderable list of profile items and leaves the content to subclasses: they return the
 * items from the suspending getItems and adjust the adapter through configureAdapter.
 * onViewCreated starts a coroutine on the view lifecycle that loads the items, builds the adapter
 * and then attaches drag and drop, and it sets up the insets and toolbar straight away. The
 * adapter gets handleDragListener so a drag started from a row reaches the shared ItemTouchHelper.
 * onDestroyView detaches that helper and clears it, so no drag starts after the view is gone.
 */
package de.elletec.wetter.presentation.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.databinding.FragmentProfileConfigurationBinding
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapter
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapterItem
import de.elletec.wetter.presentation.ui.profile.view.ProfileItemTouchHelperCallback
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.getStatusBarHeight
import de.elletec.wetter.presentation.utils.updateMargins

abstract class ProfileConfigurationFragment : Fragment() {

    val binding by viewBinding(FragmentProfileConfigurationBinding::bind)
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_configuration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine is bound to the view lifecycle, so a getItems call still running is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            initRecyclerView()
        }

        updateAllInsets()
        initToolbar()
    }

    override fun onDestroyView() {
        // Detaching first unhooks the helper's listeners from the RecyclerView before the
        // reference is dropped.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        super.onDestroyView()
    }

    private suspend fun initRecyclerView() {
        binding.profilesRecycler.layoutManager = LinearLayoutManager(context)

        // A mutable copy is made because the adapter takes a mutable list, which reordering can
        // then change.
        val items = getItems().toMutableList()
        val adapter = ProfileConfigurationAdapter(items, ::handleDragListener)
        configureAdapter(adapter)
        binding.profilesRecycler.adapter = adapter

        // This must run after the adapter is set, since initDragAndDrop casts the RecyclerView's
        // current adapter.
        initDragAndDrop()
    }

    private fun initDragAndDrop() {
        val touchCallback =
            ProfileItemTouchHelperCallback(binding.profilesRecycler.adapter as ProfileConfigurationAdapter, false)
        itemTouchHelper = ItemTouchHelper(touchCallback)
        itemTouchHelper?.attachToRecyclerView(binding.profilesRecycler)
    }

    abstract suspend fun getItems(): List<ProfileConfigurationAdapterItem>

    private fun updateAllInsets() {
        binding.selectProfileFragmentHeadline.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            if (windowInsets.getStatusBarHeight() != 0) {
                binding.selectProfileFragmentHeadline.updateMargins(
                    top = windowInsets.getStatusBarHeight()
                )
            }
        }
    }

    private fun initToolbar() {
        binding.selectProfileFragmentHeadline.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)

        binding.selectProfileFragmentHeadline.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun handleDragListener(viewHolder: RecyclerView.ViewHolder) {
        // Does nothing if the helper is null, that is, before drag and drop is set up or after the
        // view is destroyed.
        itemTouchHelper?.startDrag(viewHolder)
    }

    abstract fun configureAdapter(adapter: ProfileConfigurationAdapter)

}
