/*
 * Turns a flow of cached-row results into a flow of data-model results. It does this by collecting
 * the source through CurrentConditionFlowMapCollector. Nothing is mapped until a collector
 * subscribes, and each collect call collects the source flow again.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom
import de.elletec.wetter.data.model.CurrentConditionDataModel
import de.elletec.wetter.data.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CurrentConditionFlowMapper(
    private val flow: Flow<Result<CurrentConditionRoom?>>,
) : Flow<Result<CurrentConditionDataModel>> {

    override suspend fun collect(collector: FlowCollector<Result<CurrentConditionDataModel>>) {
        return flow.collect(
            collector = CurrentConditionFlowMapCollector(
                collector = collector,
            )
        )
    }
}
