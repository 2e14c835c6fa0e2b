/*
 * Owns the app's OkHttp disk cache and evicts cached day box responses for a location.
 */
package de.elletec.wetter.data.net

import android.content.Context

import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.to5DigitGeoHash

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Cache

/**
 * Util for the OkHttp response cache
 */
@Singleton
class CacheUtil @Inject constructor(val context: Context, val deviceStateHelper: DeviceStateHelper) {

    companion object {
        private const val POSTFIX = "filter%5Bgeohash%5D"
        /**
         * 15 * 1024 * 1024 = 15,728,640 bytes.
         */
        private const val CACHE_SIZE = 15L * 1024 * 1024
    }

    /**
     * Created on first access, so the cache directory is opened only when needed.
     */
    val cache by lazy {
        Cache(File(context.cacheDir, "weatherCache"), CACHE_SIZE)
    }

    fun clearDaybox(geoHash: String) {
        // Matches on the path and geohash query built from the shortened geohash.
        clearCache("/api/v1/dayboxes?$POSTFIX=${geoHash.to5DigitGeoHash()}")
    }

    private fun clearCache(url: String) {
        val cache = this.cache
        // Offline, nothing is evicted, so stale responses stay available.
        if (deviceStateHelper.isOnline()) {
            if (url.isNotEmpty()) {
                // remove() resolves to the URL iterator and deletes the matching cached entry;
                // contains also matches longer URLs.
                with(cache.urls()) { this.forEach { if (it.contains(url)) remove() } }
            }
        }
    }
}
