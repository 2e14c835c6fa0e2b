/*
 * Wraps a list of feedback reasons in one Gson-exposed field.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class FeedbackReasonsWrapper(
    @Expose
    val reasons: List<FeedbackReason>
)
