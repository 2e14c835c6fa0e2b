/*
 * Declares suspending and Flow-based operations to upsert, read, observe and delete
 * YesterdayConditionRoom records looked up by LocationKey.
 */
package de.elletec.wetter.data.local.room.dao

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom

import kotlinx.coroutines.flow.Flow

public interface YesterdayConditionDao {
  public suspend fun upsertYesterdayCondition(yesterdayConditionRoom: YesterdayConditionRoom)

  /**
   * A null result means no record matches the key.
   */
  public suspend fun getYesterdayCondition(key: LocationKey): YesterdayConditionRoom?

  public fun getYesterdayConditionFlow(key: LocationKey): Flow<YesterdayConditionRoom?>

  public suspend fun deleteYesterdayCondition(key: LocationKey)
}
