/*
 * Serializable content record with a name, its sources, licenses defaulting to an empty list, and
 * optional thumbnails.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentManifests(
    val name: String,
    val sources: List<PlayerContentSources>,
    val licenses: List<PlayerContentLicenses> = emptyList(),
    val thumbnails: String? = null,
)
