/*
 * Carries one content module's display fields, each a nullable string, including the text space
 * percentage.
 */
package de.elletec.wetter.data.model.entities

data class ModuleInfo(
    val date: String?,
    val title: String?,
    val color: String?,
    val description: String?,
    val textSpacePercent: String?,
    val linkUrl: String?,
    val imageUrl: String?,
    val moduleSlot: String?,
    val overrideTitle: String?
)
