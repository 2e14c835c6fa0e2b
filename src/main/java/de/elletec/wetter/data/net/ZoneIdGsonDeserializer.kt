/*
 * Converts a JSON value into a ZoneId for Gson. JSON null yields null, a string is parsed directly
 * as a zone id, and an object is read through its 'name' property. Any other shape raises
 * IllegalArgumentException.
 */
package de.elletec.wetter.data.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.ZoneId

/**
 * Custom deserializer for [ZoneId], accepting either the timezone id as a string or an object with a string
 * property 'name' containing the timezone id.
 */
object ZoneIdGsonDeserializer : JsonDeserializer<ZoneId?> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ZoneId? {
        // Both an absent element and an explicit JSON null map to null instead of failing.
        return if (element == null || element.isJsonNull) {
            null
        } else if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
            ZoneId.of(element.asString)
        } else if (element.isJsonObject) {
            // A missing 'name' makes the lookup null and reaches the throw below, while a numeric
            // name such as 5 fails the require.
            element.asJsonObject.getAsJsonPrimitive("name")?.let { primitive ->
                require(primitive.isString) { "Expected object with property 'name' containing the timezone id as string" }
                ZoneId.of(primitive.asString)
            }
                ?: throw IllegalArgumentException("Expected object with property 'name' containing the timezone id as string")
        } else {
            throw IllegalArgumentException("Expected string or object with string property 'name', containing the timezone id")
        }
    }
}
