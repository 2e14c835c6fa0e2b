/*
 * Turns each non-null value from a flow into a ReportAdView intent and drops null values.
 */
package de.elletec.wetter.presentation.news

import kotlinx.coroutines.flow.FlowCollector

class ReportAdCollector(private val onNewsAction: (NewsViewModel.ViewIntent) -> Unit) :
    FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        value?.let {
            onNewsAction.invoke(NewsViewModel.ViewIntent.ReportAdView(it))
        }
    }
}
