/*
 * Nielsen metadata for one view; when contentId is null, the comment is used instead.
 */
package de.elletec.wetter.presentation.tracking

data class NielsenReportable(
    val comment: String,
    val category: String,
    val contentId: String?
)
