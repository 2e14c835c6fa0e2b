/*
 * A contract for mapped values that expose text variants, a numeric index, a color and ranking
 * fields.
 */
package implementation.mappedEnums

interface IndexMapping {
    val long: String
    val short: String
    val veryShort: String
    val extra: String
    val index: Int
    val color: String
    val onScale: Int
    val severity: Int
    val priority: Int
    val enumName: String
}
