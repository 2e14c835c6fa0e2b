/*
 * Base screen that shows a reorderable list of profile configuration rows under a toolbar whose
 * back arrow navigates up. Subclasses supply the rows through the suspending getItems and can
 * adjust the adapter in configureAdapter before it is attached. After the view is created, the
 * list is built in a coroutine bound to the view lifecycle, and then an ItemTouchHelper is
 * attached. The adapter receives handleDragListener so that a row can start a drag through that
 * helper, which is detached and cleared when the view is destroyed.
 */
package de.elletec.wetter.presentation.profile.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.databinding.FragmentProfileConfigurationBinding
import de.elletec.wetter.presentation.profile.view.ProfileItemTouchHelperCallback
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.doOnApplyWindowInsets
import de.elletec.wetter.presentation.util.extensions.getStatusBarHeight
import de.elletec.wetter.presentation.util.extensions.updateMargins

abstract class ProfileConfigurationFragment : Fragment() {
    val binding: FragmentProfileConfigurationBinding by viewBinding(FragmentProfileConfigurationBinding::bind)
    /**
     * Set only by initDragAndDrop and cleared in onDestroyView; while it is null,
     * handleDragListener does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_configuration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getItems suspends, so the list setup runs in a coroutine scoped to the view lifecycle
        // rather than directly in this method.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.CREATED) {
            initRecyclerView()
        }
        updateAllInsets()
        initToolbar()
    }

    override fun onDestroyView() {
        // Unhooks the helper from the RecyclerView of the view being destroyed before the
        // reference is dropped.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        super.onDestroyView()
    }

    abstract suspend fun getItems(): List<ProfileConfigurationAdapterItem>

    abstract fun configureAdapter(adapter: ProfileConfigurationAdapter)

    private suspend fun initRecyclerView() {
        binding.profilesRecycler.layoutManager = LinearLayoutManager(context)
        // The rows are copied into a mutable list, which the adapter receives together with the
        // drag callback.
        val list = getItems().toMutableList()
        val adapter = ProfileConfigurationAdapter(list, ::handleDragListener)
        configureAdapter(adapter)
        binding.profilesRecycler.adapter = adapter
        binding.profilesRecycler.addItemDecoration(WidgetItemDecorator(requireContext()))
        // This must come after the adapter is set, because initDragAndDrop reads the adapter back
        // from the RecyclerView and casts it.
        initDragAndDrop()
    }

    private fun initDragAndDrop() {
        val adapter = binding.profilesRecycler.adapter as ProfileConfigurationAdapter
        val helper = ItemTouchHelper(
            ProfileItemTouchHelperCallback(adapter, false)
        )
        itemTouchHelper = helper
        helper.attachToRecyclerView(binding.profilesRecycler)
    }

    private fun updateAllInsets() {
        // TOOLBAR
        binding.selectProfileFragmentHeadline.toolbar.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            if (windowInsets.getStatusBarHeight() != 0) {
                // When the insets report a status bar height of 0, the toolbar's top margin is
                // left unchanged.
                binding.selectProfileFragmentHeadline.toolbar.updateMargins(
                    top = windowInsets.getStatusBarHeight()
                )
            }
        }
    }

    private fun initToolbar() {
        with(binding.selectProfileFragmentHeadline.toolbar) {
            navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * The adapter calls this as its drag trigger and it forwards the holder to the helper, so a
     * drag starts only after initDragAndDrop has run and before the view is destroyed.
     */
    fun handleDragListener(holder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(holder)
    }
}
