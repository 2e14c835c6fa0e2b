package de.elletec.wetter.presentation.ui.viewmodel

/**
 * File-private: pairs the typed query text with whether results are wanted for it.
 */
private data class QueryIntent(
    val queryText: String,
    val wantsResults: Boolean,
)
