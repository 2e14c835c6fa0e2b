/*
 * Lets Gson write a ZoneId as its plain string id, for example "Europe/Berlin", by delegating to
 * the context; a null zone is serialized the way the context serializes null.
 */
package de.elletec.wetter.service

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.time.ZoneId

object ZoneIdGsonSerializer : JsonSerializer<ZoneId> {
    override fun serialize(
        src: ZoneId?, typeOfSrc: Type?, context: JsonSerializationContext,
    ): JsonElement {
        return if (src == null) {
            context.serialize(null)!!
        } else {
            context.serialize(src.id)!!
        }
    }
}
