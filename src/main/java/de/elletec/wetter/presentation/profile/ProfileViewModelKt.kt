/*
 * Profile indices before whose widget an ad slot may be placed.
 */
@file:JvmName("ProfileViewModelKt")

package de.elletec.wetter.presentation.profile

internal val FIXED_AD_SLOT_AFTER_INDEX = listOf(0, 2, 4)
