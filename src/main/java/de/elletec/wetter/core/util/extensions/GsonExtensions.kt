/*
 * Deserializes JSON into a reified type, keeping its generic arguments through a TypeToken.
 */
package de.elletec.wetter.core.util.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json: String) = fromJson<T>(json, object : TypeToken<T>() {}.type)
