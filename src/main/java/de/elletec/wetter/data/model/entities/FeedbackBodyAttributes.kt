/*
 * Carries the fields of one feedback submission; platform defaults to Android, so callers may omit
 * it.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class FeedbackBodyAttributes(
    @Expose val reason: List<String>,
    @Expose val datetime: String,
    @Expose val geohash: String,
    @Expose val gps: Boolean,
    @Expose val rating: Int,
    @Expose val appVersion: String,
    @Expose val platform: String = "Android"
)
