/*
 * Maps a thrown exception to a local storage error kind.
 */
package de.elletec.wetter.data.local.model

import android.database.CursorIndexOutOfBoundsException
import android.database.sqlite.SQLiteException

import de.elletec.wetter.data.model.ResultError

fun Throwable.getLocalDataError(): ResultError {
    // Exception types not matched here fall through to UNKNOWN_ERROR, so callers always get some
    // error code.
    return when (this) {
        is SQLiteException -> LocalDataError.SQL_ERROR
        is IllegalStateException -> LocalDataError.ILLEGAL_STATE
        is CursorIndexOutOfBoundsException -> LocalDataError.CURSOR_ERROR
        else -> LocalDataError.UNKNOWN_ERROR
    }
}
