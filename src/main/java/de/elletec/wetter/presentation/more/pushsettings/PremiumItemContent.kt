/*
 * Draws the premium push toggle at a list index as a labeled toggle row.
 */
package de.elletec.wetter.presentation.more.pushsettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

internal class PremiumItemContent(
    private val items: List<Any>,
    private val onAction: (PushSettingsUiAction) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Fails with ClassCastException if that index holds another item type.
        val item = items[index] as PushToggles.Premium
        val name = stringResource(item.labelResource)
        val isChecked = item.isChecked
        // A new handler is built only when onAction or item changes.
        val onToggle = remember(onAction, item) { PremiumToggleHandler(onAction, item) }
        ToggleListItem(name, isChecked, onToggle)
    }

}
