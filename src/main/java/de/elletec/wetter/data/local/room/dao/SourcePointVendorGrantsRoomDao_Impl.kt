/*
 * Implements the vendor-grant DAO by preparing SQLite statements on connections taken from the
 * RoomDatabase. The granted flag is stored as an integer: writes bind 1 or 0, and reads turn any
 * nonzero value back into true. One-shot calls go through performSuspending. getVendorGrantsFlow
 * hands the same query to createFlow, which watches the SourcePointVendorGrantsRoom table and runs
 * the query again after writes to it. Each statement is closed in a finally block.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "ConstPropertyName"])
public class SourcePointVendorGrantsRoomDao_Impl(
  __db: RoomDatabase,
) : SourcePointVendorGrantsRoomDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSourcePointVendorGrantsRoom: EntityInsertAdapter<SourcePointVendorGrantsRoom>
  init {
    this.__db = __db
    this.__insertAdapterOfSourcePointVendorGrantsRoom = object :
        EntityInsertAdapter<SourcePointVendorGrantsRoom>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `SourcePointVendorGrantsRoom` (`id`,`granted`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: SourcePointVendorGrantsRoom) {
        statement.bindText(1, entity.id)
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        val _tmp: Int = if (entity.granted) 1 else 0
        statement.bindLong(2, _tmp.toLong())
      }
    }
  }

  public override suspend fun insertAll(vendorGrants: List<SourcePointVendorGrantsRoom>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSourcePointVendorGrantsRoom.insert(_connection, vendorGrants)
  }

  public override suspend fun getVendorGrants(): List<SourcePointVendorGrantsRoom> {
    val _sql: String = "SELECT * FROM SourcePointVendorGrantsRoom"
    // The first flag marks a read-only call, and the second runs it in a transaction.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looked up by name once before the loop, so the row reads do not depend on the column
        // order of SELECT *; a missing column throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGranted: Int = getColumnIndexOrThrow(_stmt, "granted")
        val _result: MutableList<SourcePointVendorGrantsRoom> = mutableListOf()
        while (_stmt.step()) {
          val _item: SourcePointVendorGrantsRoom
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGranted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfGranted).toInt()
          // Any nonzero value reads as true, so a stored 2 also becomes true; only 0 gives false.
          _tmpGranted = _tmp != 0
          _item = SourcePointVendorGrantsRoom(_tmpId,_tmpGranted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getVendorGrantsFlow(): Flow<List<SourcePointVendorGrantsRoom>> {
    val _sql: String = "SELECT * FROM SourcePointVendorGrantsRoom"
    // false means the query is not wrapped in a transaction; the array names the table whose
    // changes trigger a new query and a new list.
    return createFlow(__db, false, arrayOf("SourcePointVendorGrantsRoom")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGranted: Int = getColumnIndexOrThrow(_stmt, "granted")
        val _result: MutableList<SourcePointVendorGrantsRoom> = mutableListOf()
        while (_stmt.step()) {
          _result.add(SourcePointVendorGrantsRoom(_stmt.getText(_columnIndexOfId),
              _stmt.getLong(_columnIndexOfGranted).toInt() != 0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM SourcePointVendorGrantsRoom"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
