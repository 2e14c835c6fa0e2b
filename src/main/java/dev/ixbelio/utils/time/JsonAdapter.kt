/*
 * Supplies a GMT time zone, built anew on each access.
 */
package dev.ixbelio.utils.time

import java.util.TimeZone

val GMT: TimeZone get() = TimeZone.getTimeZone("GMT-0:00")
