/*
 * Wraps the repository's shouldRefreshCurrentCondition as a function object over a possibly null
 * cached row.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom

private class CurrentConditionFlowRefreshCheck(
    repository: WeatherRepository,
) : (CurrentConditionRoom?) -> Boolean by repository::shouldRefreshCurrentCondition
