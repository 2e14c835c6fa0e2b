/*
 * Adapts the repository's shouldInvalidateCurrentCondition into a function object that takes a
 * possibly null cached row.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom

private class InvalidateCurrentConditionCheck(
    repository: WeatherRepository,
) : (CurrentConditionRoom?) -> Boolean by repository::shouldInvalidateCurrentCondition
