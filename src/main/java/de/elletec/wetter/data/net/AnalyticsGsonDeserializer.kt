/*
 * Parses an analytics block only when the JSON is an object and yields null for anything else.
 */
package de.elletec.wetter.data.net

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import de.elletec.wetter.data.remote.model.news.ArticleApiModel

import java.lang.reflect.Type

object AnalyticsGsonDeserializer : JsonDeserializer<ArticleApiModel.ArticleData.Attributes.Analytics> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArticleApiModel.ArticleData.Attributes.Analytics? {
        return if (json != null && json.isJsonObject) {
            // Parses with a fresh default Gson instead of the context, so this deserializer is not
            // re-entered and nested fields use default handling.
            GsonBuilder().create().fromJson(json, object : TypeToken<ArticleApiModel.ArticleData.Attributes.Analytics>() {}.type)
        } else {
            // Absent JSON, null literals, arrays or primitives all become null instead of failing
            // the whole article.
            null
        }
    }
}
