/*
 * Holds optional text and separate URLs for free and premium users.
 */
package de.elletec.wetter.data.model.entities

data class FeedbackInfo(
    val text: String?,
    val urlFree: String?,
    val urlPremium: String?
)
