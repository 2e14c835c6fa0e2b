/*
 * Draws one row of the subscription list: for a lazy-list scope and an index, it takes the
 * subscription details at that index and renders them with SubscriptionItem, padded horizontally
 * by dimen.gridSpacing16. The same onButtonClick callback is handed unchanged to every row. The
 * dirty value built from the caller's changed flags decides whether the row is drawn again or its
 * earlier output is kept. The replace group and the trace calls must each stay paired.
 */
package de.elletec.wetter.presentation.more.billing

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import de.elletec.wetter.presentation.more.billing.model.SubscriptionDetails
import de.elletec.wetter.presentation.theme.dimen
import kotlin.jvm.internal.Lambda

/** Row content of the subscription list, one [SubscriptionItem] per entry. */
class SubscriptionItemContent(
  private val items: List<SubscriptionDetails>,
  private val onButtonClick: (Any?) -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
  public override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
    // Work out for scope and index whether they changed, unless the caller already did.
    var dirty = changed
    if (changed and 6 == 0) {
      dirty = dirty or
          (if (composer.changed(scope)) 4 else 2)
    }
    if (changed and 48 == 0) {
      dirty = dirty or
          (if (composer.changed(index)) 32 else 16)
    }
    // The body runs when the masked dirty bits differ from 146 or when the composer does not allow
    // skipping. For example, an index that changed adds 32 instead of 16, so the masked value can
    // no longer equal 146.
    if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-632812321, dirty, -1,
            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
      }
      // Index must be within items, or this lookup throws.
      val details = items[index]
      // The group key stays fixed, so each recomposition matches this call to the same slot, and
      // endReplaceGroup must always follow.
      composer.startReplaceGroup(-106895396)
      sourceInformation(composer, "C*138@6110L123:BillingScreen.kt#k9e3is")
      SubscriptionItem(
          Modifier.padding(horizontal = dimen.gridSpacing16),
          details, onButtonClick, composer, 6, 0)
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping keeps the row's earlier output, including the callback it was last drawn with.
      composer.skipToGroupEnd()
    }
  }
}
