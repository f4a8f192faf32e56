/*
 * Counts cursor rows per lesson_id, adding to whatever counts the supplied map already holds.
 */
package welderex.app

import android.database.Cursor

class LessonCountCollector(private val counts: HashMap<String, Int>): (Cursor) -> Unit {
	override fun invoke(cursor: Cursor) {
		cursor.moveToFirst()
		while (!cursor.isAfterLast) {
			val lessonId = cursor.getString(cursor.getColumnIndex("lesson_id"))
			val count = counts[lessonId] ?: 0
			counts[lessonId] = count.plus(1)
			cursor.moveToNext()
		}
	}
}
