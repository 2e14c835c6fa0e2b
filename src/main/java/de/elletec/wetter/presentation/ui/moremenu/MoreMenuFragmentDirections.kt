/*
 * Builds the NavDirections objects used to navigate from the more menu to the webview, feature
 * select, billing, push settings and precise location screens. The constructor and the data
 * classes are private, so callers get directions only through the companion factories. Each object
 * pairs an R.id action with the arguments that action needs.
 */
package de.elletec.wetter.presentation.ui.moremenu

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.elletec.wetter.R

class MoreMenuFragmentDirections private constructor() {
  private data class ActionNavigationMoreToWebviewFragment(
    public val url: String,
    public val type: String = "article",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigation_more_to_webviewFragment

    /**
     * Each read builds a new Bundle; the keys "url" and "type" must match the argument names that
     * the destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("type", this.type)
        return result
      }
  }

  private data class ActionNavigationMoreToBillingFragment(
    public val creativeSlot: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_navigation_more_to_billingFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is "creative_slot" in snake case, unlike the camelCase property.
        result.putString("creative_slot", this.creativeSlot)
        return result
      }
  }

  public companion object {
    /**
     * If type is left out it is "article", so calling this with only a url u gives arguments url=u
     * and type="article".
     */
    public fun actionNavigationMoreToWebviewFragment(url: String, type: String = "article"):
        NavDirections = ActionNavigationMoreToWebviewFragment(url, type)

    /**
     * These actions take no arguments, so ActionOnlyNavDirections carries just the action id.
     */
    public fun actionNavigationMoreToFeatureSelectFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_more_to_featureSelectFragment)

    public fun actionNavigationMoreToBillingFragment(creativeSlot: String): NavDirections =
        ActionNavigationMoreToBillingFragment(creativeSlot)

    public fun actionNavigationMoreToPushSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_more_to_pushSettings)

    public fun actionNavigationMoreToPreciseLocation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_more_to_preciseLocation)
  }
}
