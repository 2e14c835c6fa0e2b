/*
 * Turns stored vendor grant rows into consent answers per SourcePointVendor. The Room grants flow
 * is filtered to watched ids, and each row is mapped to its vendor and paired with whether all of
 * that vendor's ids are granted. The result is shared as a StateFlow that starts as Unknown. The
 * extension narrows this to one vendor's Boolean, and the suspend check reads grants once on the
 * injected dispatcher.
 */
package de.elletec.wetter.presentation.sourcePoint

import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import de.elletec.wetter.presentation.util.extensions.areAllGranted
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/**
 * Helper class to continuously observe choices in the [SourcePointRoomDataSource] and provide choices for all [watchedVendors] via [consentState]
 */
@Singleton
class SourcePointVendorsHelper
    @Inject
    constructor(
        private val scope: CoroutineScope,
        private val sourcePointRoomDataSource: SourcePointRoomDataSource,
        private val dispatcher: CoroutineDispatcher,
    ) {
        // Union of the ids of every vendor entry; grant rows whose id is outside this set are
        // dropped before mapping.
        private val watchedVendors = SourcePointVendor.entries.flatMap { it.vendorIds }.toSet()

        sealed class ConsentState {
            object Unknown : ConsentState()

            class Ready(val listOfVendors: List<Pair<SourcePointVendor, Boolean>>) : ConsentState()
        }

        // The upstream stays collected for 5000 ms after the last subscriber leaves, so a quick
        // resubscription keeps the latest Ready value instead of falling back to Unknown.
        val consentState: StateFlow<ConsentState> =
            sourcePointRoomDataSource.sourcePointVendorGrantsFlow
                .map { items ->
                    items.filter { it.id in watchedVendors }.map { sourcePointVendorRoom ->
                        sourcePointVendorRoom.mapToDomain().let {
                            // Checked against the full unfiltered items list, so every id of the
                            // vendor is looked up, not only this row's id.
                            it to isConsentGiven(it, items)
                        }
                    }.toList().let {
                        ConsentState.Ready(it)
                    }
                }.stateIn(scope, SharingStarted.WhileSubscribed(5000), ConsentState.Unknown)

        suspend fun isConsentGiven(vendor: SourcePointVendor): Boolean =
            withContext(dispatcher) {
                // This is a one-shot read for callers that need an answer without collecting
                // consentState.
                isConsentGiven(vendor, sourcePointRoomDataSource.getSourcePointVendorGrants())
            }

        fun isConsentGiven(
            vendor: SourcePointVendor,
            vendorGrants: List<SourcePointVendorGrantsRoom>,
        ): Boolean = vendorGrants.areAllGranted(vendor.vendorIds)
    }

/**
 * Emits only after a Ready state arrives, and gives false when the vendor has no pair. Repeated
 * equal values are suppressed.
 */
fun Flow<SourcePointVendorsHelper.ConsentState>.vendorConsentFlow(vendor: SourcePointVendor): Flow<Boolean> =
    this.filterIsInstance<SourcePointVendorsHelper.ConsentState.Ready>()
        .map { list -> list.listOfVendors.firstOrNull { it.first == vendor }?.second ?: false }
        .distinctUntilChanged()
