/*
 * Each timer run queries all DownloadManager downloads, reports a percent for each row that
 * matches url, and hands a successful download's local path to installAction once per task
 * instance, tracked by the installed set.
 */
package welderex.app

import android.app.DownloadManager
import java.util.TimerTask

/**
 * Reports the progress (percent) of the DownloadManager's downloads — of [url] only, or all when
 * null — and hands each finished file to [installAction].
 */
class DownloadProgressTask(
    private val url: String?,
    private val onProgress: (nId: String?, progress: Int) -> Unit,
    private val installAction: (filePath: String?) -> Boolean?
) : TimerTask() {

    /**
     * Ids already handed to installAction; run repeats on every timer tick, so without this set a
     * finished download would be installed again each tick.
     */
    private val installed = HashSet<Long>()

    override fun run() {
        val cursor = DownloadUtils.getDownloadManager()?.query(DownloadManager.Query())
        CursorHelper.forEachRow(cursor) { row ->
            val uri = row.getString(row.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))
            if (url != null && uri != url) return@forEachRow
            val id = row.getLong(row.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
            val total = row.getLong(row.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val done = row.getLong(row.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            // Long math, truncated: 512 of 2048 bytes gives 25; an unknown or zero total reports
            // 0.
            onProgress(id.toString(), if (total > 0) (done * 100 / total).toInt() else 0)
            val status = row.getInt(row.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_SUCCESSFUL && installed.add(id)) {
                installAction(row.getString(row.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))?.removePrefix("file://"))
            }
        }
    }
}
