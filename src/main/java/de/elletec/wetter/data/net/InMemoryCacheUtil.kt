package de.elletec.wetter.data.net

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.util.checkCancellation
import java.io.File
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 3 days, i.e. 259,200,000 ms. Entries at least this old are left out of the disk snapshot.
 */
internal val TTL_MILLIS = TimeUnit.DAYS.toMillis(3) // Time to live parameter in millis

private const val DISK_CACHE_SUBDIR = "memoryCache"

// If this changes don't forget to change and add code to
// {@link InMemoryCacheUtil#restoreFromDiskAsync} to properly restore it.
private const val FILENAME = "memorydump.txt"

@Singleton
class InMemoryCacheUtil @Inject constructor(
  private val context: Context,
  private val applicationCoroutineScope: CoroutineScope
) {

  // Cache is a hash map type for easy lookup/put, but because objects
  // from different request sources can be put into the cache,
  // we defer the cast of the object back to its original class to the
  // code that retrieves it. This also means the user has to specify the key
  // himself to prevent the case that he retrieves an object with
  // the wrong class.
  //
  // Flush is written on every modification of the memory cache, so
  // flushes run one at a time on IO.
  private val flushWorkCoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

  /**
   * Restore starts as soon as the singleton is built. Every read and write awaits it, so no caller
   * sees the map before the disk snapshot is loaded.
   */
  private val memoryCache: Deferred<ConcurrentHashMap<String, MemoryCacheItem>> = restoreFromDiskAsync()

  private val gson: Gson =
    GsonBuilder()
      .registerTypeAdapter(
        ZoneId::class.java,
        ZoneIdGsonDeserializer
      ) // Register ZoneID because gson can't handle that.
      .create()

  suspend fun writeObject(key: String, obj: MemoryCacheItem) {
    memoryCache.await().put(key, obj)
    // Each write saves the whole map. The single-thread IO scope runs these saves one after
    // another, so two saves never write the file at the same time.
    runFlush()
  }

  suspend fun readObject(key: String): MemoryCacheItem? {
    return memoryCache.await()[key]
  }

  private suspend fun removeDayBoxCache(geoHash: String) {
    val completeKey = "daybox-$geoHash"
    memoryCache.await().remove(completeKey)
  }

  suspend fun removeCacheForGeoHash(geoHash: String) {
    removeDayBoxCache(geoHash)
  }

  private fun restoreFromSnapshot(snaphot: String): Map<String, MemoryCacheItem> {
    val memoryCacheTypeToken = object : TypeToken<Map<String, MemoryCacheItem>>() {}.type
    return gson.fromJson(snaphot, memoryCacheTypeToken)
  }

  private fun runFlush() {
    flushWorkCoroutineScope.launch {
      try {
        val currentTime = System.currentTimeMillis()
        // Expired entries are only dropped from the file and stay in memory until the next start.
        // With now = 300,000,000, an entry is kept only if its timestamp is above 40,800,000.
        val filtered =
          memoryCache
            .await()
            .filter { it.value.timestamp > (currentTime - TTL_MILLIS) } // Remove outdated items from cache
        val ioPreparedMap = mutableMapOf<String, MemoryCacheItem>()
        ioPreparedMap.putAll(filtered)
        val file = File(getPath(), FILENAME)
        file.writeText(gson.toJson(ioPreparedMap))
      } catch (e: Exception) {
        Timber.e(e, "Failed to update cache.")
        checkCancellation(e)
      }
    }
  }

  private fun restoreFromDiskAsync() =
    applicationCoroutineScope.async {
      try {
        val directory = File(getPath())

        val file = File(directory, FILENAME)
        // On first run there is no snapshot, so start with an empty cache.
        if (!file.exists()) return@async ConcurrentHashMap()
        val restored =
          try {
            restoreFromSnapshot(file.readText())
          } catch (e: Exception) {
            checkCancellation(e)
            // An unreadable or corrupt snapshot gives an empty cache instead of failing the
            // restore.
            emptyMap()
          }

        // adjust reconstructed object to their original objects
        // reminder: objects inside of objects might not be casted properly
        val adjustedObjects = mutableMapOf<String, MemoryCacheItem>()
        // Gson reads obj, typed Any, back as generic maps. Day box entries are written back to
        // JSON and parsed again as DayBox. Keys without "daybox-" are dropped.
        restored.forEach { (key, memoryCacheItem) ->
          when {
            key.contains("daybox-") -> {
              val timestamp = memoryCacheItem.timestamp
              val gsonObject = gson.toJson(memoryCacheItem.obj)
              val actualDayBoxObject =
                gson.fromJson<DayBox>(gsonObject, object : TypeToken<DayBox>() {}.type)
              val newMemoryCacheItem = MemoryCacheItem(timestamp, actualDayBoxObject)
              adjustedObjects[key] = newMemoryCacheItem
            }

            else -> {
              // Don't add item to memory cache if it is not supposed to
            }
          }
        }
        val concurrentAdjustedObjects = ConcurrentHashMap<String, MemoryCacheItem>()
        concurrentAdjustedObjects.putAll(adjustedObjects)
        concurrentAdjustedObjects
      } catch (e: Exception) {
        Timber.e(e, "Failed to restore cache from disk.")
        checkCancellation(e)
        ConcurrentHashMap()
      }
    }

  private fun getPath(): String {
    // Creates the directory before each file access, so a cleared cache dir does not break the
    // write.
    File(context.cacheDir, DISK_CACHE_SUBDIR).mkdirs()
    return File(context.cacheDir, DISK_CACHE_SUBDIR).absolutePath
  }
}
