package welderex.app

import android.app.DownloadManager
import android.database.Cursor

/** For a DownloadManager row of [url]: keeps its id in [taskId]. */
class StartDownloadCallback(private val url: String, private val taskId: LongHolder) : (Cursor) -> Unit {
    override fun invoke(row: Cursor) {
        if (row.getString(row.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) == url) {
            taskId.value = row.getLong(row.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
        }
    }
}
