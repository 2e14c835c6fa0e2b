/*
 * Reads a time zone from JSON, either as a plain string id or as an object that carries the id in
 * a "name" property, or failing that in an "id" property. JSON null gives null. Other shapes and
 * non-string ids throw IllegalArgumentException, and ZoneId.of throws for ids it does not know.
 */
package de.elletec.wetter.data.helper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import java.time.ZoneId

object ZoneIdGsonDeserializer : JsonDeserializer<ZoneId> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ZoneId? {
        if (json == null || json.isJsonNull) {
            return null
        }
        if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            val id = json.asString
            return ZoneId.of(id)
        }
        if (!json.isJsonObject) {
            throw IllegalArgumentException("Expected string or object with string property 'name', containing the timezone id")
        }
        // "name" is tried first, so an object that has both properties uses "name". For example,
        // {"name":"Europe/Berlin"} yields the Europe/Berlin zone.
        val id: JsonPrimitive = json.asJsonObject.getAsJsonPrimitive("name")
            ?: json.asJsonObject.getAsJsonPrimitive("id")
            ?: throw IllegalArgumentException("Expected object with property 'name' containing the timezone id as string")
        require(id.isString) { "Expected object with property 'name' containing the timezone id as string" }
        return ZoneId.of(id.asString)
    }
}
