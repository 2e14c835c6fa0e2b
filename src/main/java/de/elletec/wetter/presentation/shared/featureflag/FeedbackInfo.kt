/*
 * Holds a feedback text and separate free and premium URLs, each nullable.
 */
package de.elletec.wetter.presentation.shared.featureflag

data class FeedbackInfo(val text: String?, val urlFree: String?, val urlPremium: String?)
