/*
 * Four edge offsets that a data class compares and copies by value.
 */
package de.elletec.wetter.presentation.util.extensions

data class Inset(val left: Int, val top: Int, val right: Int, val bottom: Int)
