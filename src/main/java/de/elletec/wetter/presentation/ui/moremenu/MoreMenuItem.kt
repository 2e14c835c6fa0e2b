/*
 * Lists every entry that the more menu can show. Each entry holds the string resource id that
 * MoreMenuAdapter resolves through Context.getString to label its row.
 */
package de.elletec.wetter.presentation.ui.moremenu

import androidx.annotation.StringRes
import de.elletec.wetter.R

enum class MoreMenuItem(
    @StringRes val displayNameResource: Int
) {
    BILLING(R.string.more_menu_item_billing),
    PUSH(R.string.more_menu_item_push),
    REVIEW(R.string.more_menu_item_review),
    SEND_FEEDBACK(R.string.more_menu_item_send_feedback),
    PRECISE_LOCATION(R.string.more_menu_item_precise_location),
    PRIVACY_CENTER(R.string.more_menu_item_privacy_center),
    PRIVACY_NOTICE(R.string.more_menu_item_privacy_notice),
    IMPRINT(R.string.more_menu_item_imprint)
}
