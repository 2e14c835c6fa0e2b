/*
 * Value pair of moon text and icon, returned as lists or arrays by the profile interfaces.
 */
package interfaces

data class MoonData(val text: String, val icon: String)
