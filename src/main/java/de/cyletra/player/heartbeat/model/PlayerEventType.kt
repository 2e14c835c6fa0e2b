/*
 * Lists player events, each with a distinct integer value running from 2 to 9, with neither 0 nor
 * 1 used.
 */
package de.cyletra.player.heartbeat.model

enum class PlayerEventType(val value:Int) {
    CLIPQUAL(2),
    NOWQUAL(3),
    END(4),
    QUAL(5),
    END90(6),
    KIDS_START(7),
    START90(8),
	END70(9)
}
