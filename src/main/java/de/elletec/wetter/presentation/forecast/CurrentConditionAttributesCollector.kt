/*
 * Wraps a collector of current-condition attributes so it can receive whole CurrentCondition
 * values, passing on only each value's data.attributes.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.entities.CurrentCondition
import de.elletec.wetter.data.model.entities.CurrentConditionAttributes
import kotlinx.coroutines.flow.FlowCollector

class CurrentConditionAttributesCollector<T>(
    private val collector: FlowCollector<CurrentConditionAttributes>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not a CurrentCondition fails here with ClassCastException.
        collector.emit((value as CurrentCondition).data.attributes)
    }
}
