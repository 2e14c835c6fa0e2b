/*
 * Reduces a URL string to its path; malformed input throws MalformedURLException.
 */
package de.cyletra.player.heartbeat.extension

import java.net.URL

fun String.stripHostnameAndParams(): String {
    return URL(this).path
}
