/*
 * Carries the generic Map<String, Int> type so Gson can read the app-start counts.
 */
package de.elletec.wetter.data.local.datasource

import com.google.gson.reflect.TypeToken

class AppStartsMapTypeToken : TypeToken<Map<String, Int>>()
