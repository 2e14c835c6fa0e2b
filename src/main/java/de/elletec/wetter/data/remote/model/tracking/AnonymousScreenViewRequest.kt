/*
 * Request body for an anonymous screen-view event, with os defaulting to android.
 */
package de.elletec.wetter.data.remote.model.tracking

data class AnonymousScreenViewRequest(
    val screenName: String,
    val contentGroup: String,
    val os: String = "android",
)
