/*
 * Builds the navigation action from push settings to billing and packs the creative slot into its
 * argument Bundle.
 */
package de.elletec.wetter.presentation.more.pushsettings

import android.os.Bundle
import androidx.navigation.NavDirections
import de.elletec.wetter.R

/**
 * The constructor is private, so only the companion factory is reachable.
 */
class PushSettingsFragmentDirections private constructor() {
  private data class ActionPushSettingsToBilling(
    public val creativeSlot: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_push_settings_to_billing

    public override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments and holds only the creative slot
        // string.
        val result = Bundle()
        result.putString("creative_slot", this.creativeSlot)
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, so callers never see the private data class.
     */
    public fun actionPushSettingsToBilling(creativeSlot: String): NavDirections =
        ActionPushSettingsToBilling(creativeSlot)
  }
}
