/*
 * Turns an analytics JSON value into the Analytics model only when it is a JSON object. Any other
 * shape, such as an array, a primitive or JSON null, gives null instead of a parse failure.
 */
package de.elletec.wetter.data.helper

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import de.elletec.wetter.data.remote.model.news.ArticleApiModel
import java.lang.reflect.Type

object AnalyticsGsonDeserializer : JsonDeserializer<ArticleApiModel.ArticleData.Attributes.Analytics?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): ArticleApiModel.ArticleData.Attributes.Analytics? {
        if (json?.isJsonObject == true) {
            // A new default Gson is built on each call instead of using the context. So the nested
            // fields get no custom adapters, and decoding cannot call back into this deserializer
            // if it is registered for the same type.
            val gson = GsonBuilder()
                .create()
            val type = object : TypeToken<ArticleApiModel.ArticleData.Attributes.Analytics>() {}.type
            return gson.fromJson<ArticleApiModel.ArticleData.Attributes.Analytics>(json, type)
        }
        return null
    }
}
