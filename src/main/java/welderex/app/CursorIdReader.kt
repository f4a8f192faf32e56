/*
 * Reads the first row's first column as a long into the shared LongRef, where the caller reads it
 * afterwards.
 */
package welderex.app

import android.database.Cursor
import kotlin.jvm.internal.Ref

class CursorIdReader(val result: Ref.LongRef) :
    Function1<Cursor, Unit> {
    override fun invoke(autoCloseCursor: Cursor) {
        autoCloseCursor.moveToFirst()
        result.element = autoCloseCursor.getLong(0)
    }
}
