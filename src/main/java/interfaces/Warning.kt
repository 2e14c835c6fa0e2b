/*
 * Pairs a warning type name with an integer index.
 */
package interfaces

data class Warning(val type: String, val index: Int)
