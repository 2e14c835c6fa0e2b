/*
 * Serializes a ZoneId as its id string for Gson.
 */
package de.elletec.wetter.data.workers

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.ZoneId

object ZoneIdGsonSerializer : JsonSerializer<ZoneId> {
    override fun serialize(src: ZoneId?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // A null zone gives a null id, which is still handed to context.serialize.
        return src?.id.let {
            context.serialize(it)
        }
    }
}
