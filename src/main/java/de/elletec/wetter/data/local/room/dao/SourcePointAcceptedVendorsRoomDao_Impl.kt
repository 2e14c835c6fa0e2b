/*
 * Implements the accepted-vendor DAO against a RoomDatabase by preparing SQLite statements
 * directly. Each method runs inside performSuspending, which supplies a connection, and closes its
 * statement in a finally block so a thrown error does not leave it open. Inserts share one adapter
 * built at construction that binds the single vendor column for each entity.
 */
package de.elletec.wetter.data.local.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.elletec.wetter.data.local.room.entity.SourcePointAcceptedVendorsRoom
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "ConstPropertyName"])
public class SourcePointAcceptedVendorsRoomDao_Impl(
  __db: RoomDatabase,
) : SourcePointAcceptedVendorsRoomDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertAll call.
   */
  private val __insertAdapterOfSourcePointAcceptedVendorsRoom: EntityInsertAdapter<SourcePointAcceptedVendorsRoom>
  init {
    this.__db = __db
    this.__insertAdapterOfSourcePointAcceptedVendorsRoom = object :
        EntityInsertAdapter<SourcePointAcceptedVendorsRoom>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `SourcePointAcceptedVendorsRoom` (`acceptedVendor`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: SourcePointAcceptedVendorsRoom) {
        statement.bindText(1, entity.acceptedVendor)
      }
    }
  }

  /**
   * The two flags mark this as a write that runs in a transaction; the adapter binds and runs its
   * statement for each list element, so an empty list writes nothing.
   */
  public override suspend fun insertAll(acceptedVendors: List<SourcePointAcceptedVendorsRoom>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSourcePointAcceptedVendorsRoom.insert(_connection, acceptedVendors)
  }

  public override suspend fun isVendorAccepted(vendor: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM SourcePointAcceptedVendorsRoom WHERE `acceptedVendor` = ?)"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, vendor)
        val _result: Boolean
        // EXISTS yields one row holding 0 or 1; the else branch covers a step that returns no row,
        // which counts as not accepted. Example: a stored vendor gives 1, so _result is true.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM SourcePointAcceptedVendorsRoom"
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
    /**
     * No type converters are needed, since the only bound value is a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
