/*
 * Immutable record tying a numeric index to a severity, a priority and a colour string, plus text
 * labels of three lengths and one extra string.
 */
package de.elletec.wetter.data.model.entities

data class IndexMapping(val index: Int,
                        val severity: Int,
                        val priority: Int,
                        val color: String,
                        val veryShort: String,
                        val short: String,
                        val long: String,
                        val extra: String)
