/*
 * Common type for the data shown for one profile location, which ProfileMapUiModel implements.
 */
package de.elletec.wetter.presentation.profile.model

interface ProfileLocationDataUiModel
