package de.elletec.wetter.presentation.ui.profile.viewmodel

/**
 * Widget indices after which a fixed ad slot is placed.
 */
internal val FIXED_AD_SLOT_AFTER_INDEX = listOf(
    0,
    2,
    4
)
