/*
 * Joins map entries into a query string, skipping null values and UTF-8 URL-encoding values but
 * not keys.
 */
package de.cyletra.player.heartbeat.extension

import java.net.URLEncoder

fun Map<String, String?>.toUrlQueryStringParameters(): String {
    val builder = StringBuilder()
    val presentKeys = keys.filter { this[it] != null }
    presentKeys.forEachIndexed { index, key ->
        builder.append(key)
        builder.append("=")
        builder.append(URLEncoder.encode(this[key], "UTF-8"))
        // The separator goes only between kept entries, so {a="1", b=null, c="x y"} gives
        // "a=1&c=x+y".
        if (index + 1 < presentKeys.size) {
            builder.append("&")
        }
    }
    return builder.toString()
}
