package tv.zenvotor.smartclientcore.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * What [URLHandler] hands back to the JavaScript core: the body on success, else an error message.
 */
@Serializable
data class Response(
    val message: String? = null,
    val body: String? = null,
) {
    fun toJSON(): String = Json.encodeToString(serializer(), this)
}
