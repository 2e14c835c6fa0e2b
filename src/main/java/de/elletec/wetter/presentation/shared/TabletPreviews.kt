/*
 * Declares a marker annotation with no parameters, targets or members.
 */
package de.elletec.wetter.presentation.shared

annotation class TabletPreviews
