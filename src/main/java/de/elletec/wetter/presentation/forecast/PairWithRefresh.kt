/*
 * Pairs a location result with a refresh flag, the shape emitWeatherFlow destructures.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity

internal fun Result<LocationEntity>.pairWithRefresh(refresh: Boolean) = Pair(this, refresh)
