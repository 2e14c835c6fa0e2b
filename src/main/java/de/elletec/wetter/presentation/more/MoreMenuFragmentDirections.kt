/*
 * Builds the navigation requests that leave the more-menu screen. Each companion function returns
 * a NavDirections that pairs an action id with an argument Bundle, for a navigation controller to
 * act on. Actions with no arguments reuse ActionOnlyNavDirections. The two actions that take
 * arguments use private data classes, which fill their Bundle each time it is read.
 */
package de.elletec.wetter.presentation.more

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.elletec.wetter.R

public class MoreMenuFragmentDirections private constructor() {
  public companion object {
    /**
     * When the caller leaves out type, it defaults to "article".
     */
    public fun actionMoreToWebview(url: String, type: String = "article"): NavDirections =
        ActionMoreToWebview(url, type)

    public fun actionMoreToDebugMenu(): NavDirections =
        ActionOnlyNavDirections(R.id.action_more_to_debug_menu)

    public fun actionMoreToBilling(creativeSlot: String): NavDirections = ActionMoreToBilling(
        creativeSlot
        )

    public fun actionMoreToPushSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_more_to_push_settings)

    public fun actionMoreToPreciseLocation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_more_to_precise_location)
  }

  /**
   * As a data class, any two instances with equal url and type compare equal.
   */
  private data class ActionMoreToWebview(
    public val url: String,
    public val type: String = "article",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_more_to_webview

    public override val arguments: Bundle
      @JvmName("getArguments")
      get() {
        // A new Bundle is built on every read of arguments, so changing one returned bundle does
        // not affect later reads.
        val result = Bundle()
        // Both values go in as strings under these exact keys, so renaming a key breaks any reader
        // that uses the old name.
        result.putString("type", this.type)
        result.putString("url", this.url)
        return result
      }
  }

  private data class ActionMoreToBilling(
    public val creativeSlot: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_more_to_billing

    public override val arguments: Bundle
      @JvmName("getArguments")
      get() {
        val result = Bundle()
        // The key is the snake_case "creative_slot", not the camelCase property name.
        result.putString("creative_slot", this.creativeSlot)
        return result
      }
  }
}
