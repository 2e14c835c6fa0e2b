/*
 * Holds one legend row; its color string goes to Color.parseColor.
 */
package de.elletec.wetter.presentation.profile.view

data class Legend(val name: String, val hint: String?, val color: String, val isShown: Boolean = true)
