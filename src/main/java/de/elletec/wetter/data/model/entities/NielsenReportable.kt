/*
 * Implements the reporting interface's four properties as a data class; contentId and
 * wpiEpochSeconds may be null.
 */
package de.elletec.wetter.data.model.entities

data class NielsenReportable(
    override val comment: String,
    override val category: String,
    override val contentId: String?,
    override val wpiEpochSeconds: Long?
) : de.seltato.reporting.interfaces.NielsenReportable
