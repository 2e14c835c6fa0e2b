/*
 * Shows a fixed list of feature flags in a RecyclerView, one row per flag, and reports user
 * changes through three callbacks. The adapter passes the provider, preferences helper and
 * callbacks to each view holder it creates. bind then picks the control a row shows from the
 * flag's type: a switch, a dropdown or a button. Current values come from FeatureFlagProvider, and
 * the adapter keeps no state beyond its list, so storing a change is left to the callbacks.
 */
package de.elletec.wetter.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.databinding.ItemFeatureflagBinding
import de.elletec.wetter.presentation.utils.featureFlag.Feature
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlag
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagProvider
import de.elletec.wetter.presentation.utils.featureFlag.FeatureTypes

class FeatureFlagAdapter<T : Feature>(
    private val items: List<T>,
    private val provider: FeatureFlagProvider,
    private val preferencesHelper: PreferencesHelper,
    private val checkedListener: (f: Feature, b: Boolean) -> Unit,
    private val dropDownListener: (f: Feature, b: String) -> Unit,
    private val buttonClickListener: (f: Feature) -> Unit,
) : RecyclerView.Adapter<FeatureFlagAdapter.FeatureFlagViewHolder<T>>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FeatureFlagViewHolder<T>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureFlagViewHolder<T> {
        val view = ItemFeatureflagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeatureFlagViewHolder(
            view,
            provider,
            preferencesHelper,
            checkedListener,
            dropDownListener,
            buttonClickListener,
        )
    }

    /**
     * Holders are reused across rows, so bind sets visibility and listeners again on each call; a
     * previous row's listener stays attached until it is replaced.
     */
    class FeatureFlagViewHolder<T : Feature>(
        private val binding: ItemFeatureflagBinding,
        private val provider: FeatureFlagProvider,
        private val preferencesHelper: PreferencesHelper,
        private val checkedListener: (f: Feature, b: Boolean) -> Unit,
        private val dropDownListener: (f: Feature, b: String) -> Unit,
        private val buttonClickListener: (f: Feature) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(feature: T) {
            binding.textviewFeatureflagTitle.setText(feature.title)
            binding.textviewFeatureflagDescription.setText(feature.explanation)

            //Dynamic subscribed topics feature flag
            if (feature.key == FeatureFlag.SUBSCRIBED_TOPICS.key) {
                // The subscribed-topics flag has its options replaced from preferences on every
                // bind, which changes the Feature object itself before the dropdown reads the
                // options.
                feature.options = preferencesHelper.getSubscribedTopics()
            }

            when (feature.type) {
                FeatureTypes.DROP_DOWN -> {
                    binding.dropdownMenu.isVisible = true
                    binding.button.isVisible = false
                    createDropDownMenu(feature)
                }
                FeatureTypes.SWITCH -> {
                    // The checked state is set before the new listener is attached, so a recycled
                    // holder's old listener can still see this change; the isPressed guard keeps
                    // that from reaching checkedListener.
                    binding.switchFeatureflag.isChecked = provider.isFeatureEnabled(feature)

                    // Set the listener for toggle state changes
                    // Make sure to check for the state change comes from a user or a resource binding
                    binding.switchFeatureflag.setOnCheckedChangeListener { _, isChecked ->
                        if (binding.switchFeatureflag.isPressed) {
                            // Callback to indicate that the switch
                            // state has changed due to user action
                            checkedListener(feature, isChecked)
                        }
                    }
                    binding.switchFeatureflag.isVisible = true
                    binding.dropdownMenu.isVisible = false
                    binding.button.isVisible = false
                    // The real-ads switch is shown but cannot be toggled.
                    binding.switchFeatureflag.isEnabled = feature.key != FeatureFlag.APP_REAL_ADS.key
                }
                FeatureTypes.TEXTPROMPT, FeatureTypes.BUTTON -> {
                    binding.dropdownMenu.isVisible = false
                    binding.switchFeatureflag.isVisible = false
                    binding.button.isVisible = true
                    binding.button.setOnClickListener {
                        // Callback to indicate the actions after the button click
                        buttonClickListener(feature)
                    }
                }
                else -> {}
            }
        }

        private fun createDropDownMenu(feature: T) {
            // The switch is hidden here rather than in bind's dropdown branch, so this call is
            // what keeps a recycled switch row from showing both controls.
            binding.switchFeatureflag.isVisible = false
            // Set initial value
            val selected = provider.getSelectedOption(feature)
            // Index stays 0 when options are null or none equals the selected value; with
            // duplicates the last match wins, e.g. options [a, b, a] with a selected gives 2.
            var index = 0
            feature.options?.forEachIndexed { i, s ->
                if (s == selected) {
                    index = i
                }
            }
            // Posting delays the selection until after the adapter below has been set, so the
            // index applies to the new option list.
            binding.dropdownMenu.post {
                binding.dropdownMenu.setSelection(index)
            }
            feature.options?.let {
                val context = itemView.context
                binding.dropdownMenu.adapter =
                    ArrayAdapter(
                        context,
                        android.R.layout.simple_spinner_item,
                        it,
                    )
            }
            // Reports the selected position on every selection change
            binding.dropdownMenu.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parentView: AdapterView<*>?,
                        selectedItemView: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // The callback gets the position as a string, not the option text. A
                        // Spinner also reports selections made in code, such as the posted initial
                        // one, so this can run without user input.
                        dropDownListener(feature, position.toString())
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        }
    }
}
