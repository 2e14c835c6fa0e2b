/*
 * Builds the navigation action from the push settings screen to the billing screen, passing one
 * creative slot string as its only argument.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class PushSettingsFragmentDirections private constructor() {
    private data class ActionPushSettingsFragmentToBillingFragment(
        val creativeSlot: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_pushSettingsFragment_to_billingFragment

        /**
         * Each read builds a fresh Bundle rather than caching one.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The destination must read the same "creative_slot" key to receive this value.
                result.putString("creative_slot", this.creativeSlot)
                return result
            }
    }

    companion object {
        public fun actionPushSettingsFragmentToBillingFragment(creativeSlot: String):
                NavDirections = ActionPushSettingsFragmentToBillingFragment(creativeSlot)
    }
}
