package welderex.app

import android.database.Cursor

/** Runs [onRow] for each row of [cursor], then closes it; a null cursor does nothing. */
object CursorHelper {
    fun forEachRow(cursor: Cursor?, onRow: (Cursor) -> Unit) {
        cursor?.use { while (it.moveToNext()) onRow(it) }
    }
}
