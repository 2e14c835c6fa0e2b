/*
 * Lists user statuses, each with a distinct integer value from 0 to 7 in declaration order.
 */
package de.cyletra.player.heartbeat.model

enum class PlayerUserStatus(val value:Int) {
    DEFAULT(0),
    STANDARD_USER(1),
    PLUS_USER(2),
    FREE(3),
    TRIAL(4),
    PLUS(5),
    VOUCHER(6),
    WHITELISTED(7)
}
