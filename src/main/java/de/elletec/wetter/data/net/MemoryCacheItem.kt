/*
 * Cache entry whose timestamp is compared against current time minus TTL_MILLIS.
 */
package de.elletec.wetter.data.net

data class MemoryCacheItem(val timestamp: Long, val obj: Any)
