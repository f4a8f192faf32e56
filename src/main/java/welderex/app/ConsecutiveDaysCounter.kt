/*
 * Counts a run of cursor rows whose first column steps down from baseTime by 86400 per row,
 * leaving the count in result.
 */
package welderex.app

import android.database.Cursor
import kotlin.jvm.internal.Ref.IntRef

/** 连续天数统计回调。 */
class ConsecutiveDaysCounter(
  val streak: IntRef,
  val baseTime: Long,
  val result: IntRef,
) : Function1<Cursor, Unit> {
  override fun invoke(autoCloseCursor: Cursor) {
    autoCloseCursor.moveToFirst()
    while (!autoCloseCursor.isAfterLast) {
      val recordTime: Long = autoCloseCursor.getLong(0)
      if (streak.element == 0) {
        if (recordTime == baseTime) {
          result.element = 1
          streak.element++
        } else
          autoCloseCursor.moveToLast()
      } else {
        // With baseTime 172800 and rows 172800, 86400 and 0, result becomes 3. A mismatch jumps to
        // the last row, so the next moveToNext ends the loop.
        val offset: Long = baseTime - streak.element * 86400
        if (recordTime == offset) {
          result.element++
          streak.element++
        } else
          autoCloseCursor.moveToLast()
      }
      autoCloseCursor.moveToNext()
    }
  }
}
