/*
 * Immutable pair of display strings, with value equality and copy supplied by the data class.
 */
package interfaces

data class CurrentConditionTemperatures(
    val temperature: String,
    val tApparentDisplay: String
)
