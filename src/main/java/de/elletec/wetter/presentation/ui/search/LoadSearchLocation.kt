/*
 * Searches locations for a typed query. Each result that carries data is pushed into the view
 * state, and empty results are also reported to analytics.
 */
package de.elletec.wetter.presentation.ui.search

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.retry
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

@OptIn(FlowPreview::class)
internal suspend fun LocationSearchViewModel.loadSearchLocation(query: String) {
    // Only queries with at least three characters after trimming are searched, so "ab " trims to
    // length 2 and does nothing; the query sent on keeps its spaces.
    if (query.trim().length > 2) {
        // The flow waits for one second of quiet before emitting, is resubscribed up to three
        // times on error, and only then passes errors to the error handler.
        repository.searchLocationsFlow(query.lowercase(Locale.getDefault()))
            .debounce(1.seconds)
            .retry(3)
            .catch(searchLocationErrorHandler())
            .collectLatest { result ->
                if (result == null) return@collectLatest
                val data = result.data ?: return@collectLatest
                if (data.isEmpty()) {
                    analyticsReportUtil.reportLocationSearchNoResults(query)
                }
                updateViewState(SearchResultViewStateUpdate(result))
            }
    }
}
