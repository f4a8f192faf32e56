/*
 * Gives app-wide access to the system DownloadManager, looked up lazily once, and removes download
 * tasks either by id or by matching their source URI. cancelDownload scans every row of an
 * unfiltered query, collects matching ids while the cursor is open, then removes them in one call
 * after use has closed it.
 */
package welderex.app

import android.app.DownloadManager
import android.content.Context
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import java.util.Timer

class DownloadUtils {

    companion object DownloadHelper {
        val logTag: String by lazy(DownloadTagSupplier)
        private val downloadManagerLazy by lazy(DownloadManagerProvider)
        var timer: Timer?=null
        var pendingUrl: String?=null

        /**
         * Returns null when the system service is not a DownloadManager, so callers must use safe
         * calls.
         */
        fun getDownloadManager(): DownloadManager? {
            return downloadManagerLazy
        }

        fun removeDownloadTask2(downloadId: Long) {
            WelderexLogApi.nLog("$logTag->removeDownloadTask() downloadId=$downloadId")
            // Negative ids are ignored and no remove call is made.
            if (downloadId >= 0) {
                getDownloadManager()?.remove(downloadId)
            }
        }

        fun cancelDownload(url: String?) {
            val removeIds = mutableListOf<Long>()
            val cursor = getDownloadManager()?.query(DownloadManager.Query())
            cursor?.use {
                try {
                    it.moveToFirst()
                    while (!it.isAfterLast) {
                        val downloadId = it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID))
                        val downloadUri = it.getString(it.getColumnIndex(DownloadManager.COLUMN_URI))
                        // A null or empty url selects every listed download; otherwise only the
                        // first row whose URI equals url is taken. For rows with URIs a, b, b and
                        // url b, only the second row's id is removed.
                        if (url.isNullOrEmpty()) {
                            WelderexLogApi.nLog("$logTag->cancleDownload() downloadUri=$downloadUri downloadId=$downloadId")
                            removeIds.add(downloadId)
                        } else if (url == downloadUri) {
                            WelderexLogApi.nLog("$logTag->cancleDownload() downloadUri=$downloadUri downloadId=$downloadId")
                            removeIds.add(downloadId)
                            break
                        }
                        it.moveToNext()
                    }
                } catch (ex: Exception) {
                    WelderexLogApi.exception(logTag, ex)
                }
            }
            if (removeIds.isNotEmpty()) {
                getDownloadManager()?.remove(*removeIds.toLongArray())
            }
        }
    }

    object DownloadManagerProvider: Function0<DownloadManager?> {
        override fun invoke(): DownloadManager? {
            // Runs once inside the lazy delegate, so the result, null included, is cached.
            return when (val service = AppBaseApplication.application.getSystemService(Context.DOWNLOAD_SERVICE)) {
                is DownloadManager -> service
                else -> null
            }
        }
    }

    object DownloadTagSupplier: Function0<String> {
        override fun invoke(): String {
            return DownloadHelper::class.java.simpleName
        }
    }
}
