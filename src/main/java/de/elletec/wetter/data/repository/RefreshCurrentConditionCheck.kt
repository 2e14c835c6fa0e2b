/*
 * Adapts shouldRefreshCurrentCondition from the repository into a function over a possibly null
 * cached row.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom

private class RefreshCurrentConditionCheck(
    repository: WeatherRepository,
) : (CurrentConditionRoom?) -> Boolean by repository::shouldRefreshCurrentCondition
