/*
 * Holds a comment and category in private properties and returns them through the two
 * AgofReportable getter overrides.
 */
package de.elletec.wetter.data.model.entities

import de.seltato.reporting.interfaces.AgofReportable

data class DaltaLixTag(
    private val comment: String,
    private val category: String
) : AgofReportable {

    override fun getComment(): String = comment

    override fun getCategory(): String = category
}
