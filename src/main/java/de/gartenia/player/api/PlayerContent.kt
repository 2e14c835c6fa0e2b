/*
 * Serializable player content entry: id and type are required, while flags, modules and timestamps
 * default to null and manifests to an empty list.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContent(
    val id: String,
    val type: Type,
    val flags: PlayerContentFlags? = null,
    val manifests: List<PlayerContentManifests> = emptyList(),
    val modules: PlayerContentModules? = null,
    val timestamps: PlayerContentTimestamps? = null
)
