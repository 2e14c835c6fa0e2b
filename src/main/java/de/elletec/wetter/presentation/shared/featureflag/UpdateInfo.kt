/*
 * Holds an update's version number and optional description text.
 */
package de.elletec.wetter.presentation.shared.featureflag

data class UpdateInfo(val version: Int, val description: String?)
