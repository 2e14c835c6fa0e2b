/*
 * Display fields of one article as parsed by Gson, with empty-string and false defaults when built
 * from Kotlin.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

/**
 * image16x9 has no default, so Kotlin callers must pass one.
 */
data class NewsArticleAttributes(
    @Expose
    val headline: String = "",
    @Expose
    val kicker: String = "",
    @Expose
    val published: String = "",
    @Expose
    val canonical: String = "",
    @Expose
    val url: String = "",
    @Expose
    val summary: String = "",
    @Expose
    val image16x9: Image16x9,
    @Expose
    val hasVideo: Boolean = false,
    @Expose
    val hasGallery: Boolean = false
)
