/*
 * Collecting this flow collects the upstream flow through a MappedResultCollector wrapped around
 * the caller's collector, so every upstream emission passes through that wrapper.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.YesterdayConditionDataModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedResultFlow(private val upstream: Flow<Result<YesterdayConditionDataModel>>) :
    Flow<Result<YesterdayConditionDataModel>> {
    override suspend fun collect(
        collector: FlowCollector<Result<YesterdayConditionDataModel>>
    ) {
        // Nothing runs until collect is called, and each collection starts a fresh upstream
        // collection.
        upstream.collect(
            MappedResultCollector(
                collector = collector
            )
        )
    }
}
