/*
 * Serializable pay status with exactly two values, FREE and PAY.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class HeartbeatPayStatus {
    FREE,

    PAY,
}
