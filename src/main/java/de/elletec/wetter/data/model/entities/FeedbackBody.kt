/*
 * Wraps feedback data under a top-level data field for Gson serialization.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class FeedbackBody(
    @Expose val data: FeedbackBodyData
)
