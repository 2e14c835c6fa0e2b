/*
 * Exposes a flow of stored warnings as a flow of mapped warning lists. Each collect wraps the
 * downstream collector in WarningsMapCollector, which converts every upstream Result before
 * passing it on.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.WarningRoom
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.WarningDataModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow wrapper that maps Result<WarningRoom?> to Result<List<WarningDataModel>>.
 */
class WarningsMappedFlow(
    private val upstream: Flow<Result<WarningRoom?>>
) : Flow<Result<List<WarningDataModel>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<WarningDataModel>>>) {
        upstream.collect(WarningsMapCollector(collector))
    }
}
