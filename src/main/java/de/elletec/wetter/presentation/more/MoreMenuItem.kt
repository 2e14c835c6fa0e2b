/*
 * Defines the fixed set of more-menu entries. Each entry carries a string resource id for its
 * label and, optionally, one for a description. The entries list keeps this declaration order, and
 * the preview passes that list whole.
 */
package de.elletec.wetter.presentation.more

import androidx.annotation.StringRes
import de.elletec.wetter.R

/** Menu entry with a display name and an optional description */
enum class MoreMenuItem(
    @StringRes val displayNameResource: Int,
    @StringRes val description: Int? = null,
) {
    /**
     * Only BILLING sets a description; every other entry leaves it null.
     */
    BILLING(
        displayNameResource = R.string.more_menu_item_billing,
        description = R.string.more_menu_item_billing_description,
    ),
    PUSH(R.string.more_menu_item_push),
    REVIEW(R.string.more_menu_item_review),
    SEND_FEEDBACK(R.string.more_menu_item_send_feedback),
    PRECISE_LOCATION(R.string.more_menu_item_precise_location),
    WIDGET_ONBOARDING(R.string.more_menu_item_widgets),
    PRIVACY_CENTER(R.string.more_menu_item_privacy_center),
    PRIVACY_NOTICE(R.string.more_menu_item_privacy_notice),
    IMPRINT(R.string.more_menu_item_imprint),
}
