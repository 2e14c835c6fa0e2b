/*
 * Turns a flow of CurrentCondition into a flow of their attributes; each collect runs the upstream
 * collect once, wrapping the caller's collector in CurrentConditionAttributesCollector.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.entities.CurrentCondition
import de.elletec.wetter.data.model.entities.CurrentConditionAttributes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentConditionAttributesFlow(
    private val upstream: Flow<CurrentCondition>
) : Flow<CurrentConditionAttributes> {

    override suspend fun collect(collector: FlowCollector<CurrentConditionAttributes>) =
        upstream.collect(CurrentConditionAttributesCollector(collector))
}
