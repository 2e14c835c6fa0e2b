/*
 * Wraps the repository's shouldInvalidateCurrentCondition as a function object over a possibly
 * null cached row.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom

private class CurrentConditionFlowInvalidateCheck(
    repository: WeatherRepository,
) : (CurrentConditionRoom?) -> Boolean by repository::shouldInvalidateCurrentCondition
