/*
 * Draws one row of the offer list: for a lazy-list scope and an index, it takes the offer at that
 * index and renders it with OfferItem, padded horizontally by dimen.gridSpacing16. The dirty value
 * built from the caller's changed flags decides whether the row is drawn again or its earlier
 * output is kept. The replace group and the trace start and end calls must each stay in matching
 * pairs around the drawing.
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
import de.elletec.wetter.presentation.more.billing.model.Offer
import de.elletec.wetter.presentation.theme.dimen
import kotlin.jvm.internal.Lambda

/** Row content of the offer list, one [OfferItem] per entry. */
class OfferItemContent(
  private val items: List<Offer>,
  private val state: BillingViewModel.ViewState
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
  public override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    sourceInformation(composer, "C214@10657L26:LazyDsl.kt#428nma")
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
    // With changed = 0 and neither scope nor index changed, dirty becomes 2 or 16 = 18, and 18 and
    // 147 = 18, which is not 146, so the body runs.
    if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1091073711, dirty, -1,
            "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
      }
      // Index must be within items, or this lookup throws.
      val offer = items[index]
      composer.startReplaceGroup(1673806718)
      sourceInformation(composer, "C*126@5720L210:BillingScreen.kt#k9e3is")
      // The third argument is true for every index below the last position of state.offers, so
      // with three offers, indices 0 and 1 get true and index 2 gets false.
      OfferItem(
          Modifier.padding(horizontal = dimen.gridSpacing16),
          offer, index < state.offers.size - 1, composer, 6, 0)
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // When skipping, the composer keeps this group's earlier output, so the row is not drawn
      // again.
      composer.skipToGroupEnd()
    }
  }
}
