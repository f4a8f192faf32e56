package welderex.app

import android.app.DownloadManager
import android.database.Cursor

/** For a DownloadManager row of [uri] still pending, running or paused: sets [downloading]. */
class InDownloadQueueCallback(private val uri: String, private val downloading: FlagHolder) : (Cursor) -> Unit {
    override fun invoke(row: Cursor) {
        if (row.getString(row.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) != uri) return
        val status = row.getInt(row.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
        if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED) {
            downloading.value = true
        }
    }
}
