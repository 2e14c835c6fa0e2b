/*
 * Pairs feedback attributes with a type that defaults to feedbacks.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class FeedbackBodyData(
    @Expose val type: String = "feedbacks",
    @Expose val attributes: FeedbackBodyAttributes
)
