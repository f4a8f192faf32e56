/*
 * Tracks the outcome of each file in a batch download and reports progress after every one. A null
 * payload counts as a failure; any other payload is cached under its dtype and URL. Both counters
 * change under one lock, and onComplete receives the completed, failed and total counts plus
 * whether the first two add up to the total.
 */
package welderex.app

import com.welderex.log.api.WelderexLogApi
import java.util.concurrent.atomic.AtomicInteger

class DownloadProgressCallback(
    private val failedCount: AtomicInteger,
    private val completedCount: AtomicInteger,
    private val totalCount: Int,
    private val dtype: String,
    private val timer: ElapsedTimer,
    private val onComplete: Function4<Int, Int, Int, Boolean, Unit>?
) : Function2<String, ByteArray?, Unit> {

    override fun invoke(url: String, data: ByteArray?) {
        // Failures are counted and reported, so a batch whose last file fails still signals done.
        if (data == null) {
            // Locking on completedCount while touching both counters gives a consistent pair: with
            // totalCount 3 and 2 already done, a failure yields (2, 1) and isDone true.
            val (doneCount, failCount) = synchronized(completedCount) {
                completedCount.get() to failedCount.incrementAndGet()
            }
            onComplete?.invoke(doneCount, failCount, totalCount, doneCount + failCount == totalCount)
            return
        }

        val (completed, failed) = synchronized(completedCount) {
            completedCount.incrementAndGet() to failedCount.get()
        }
        val total = failed + completed
        val allDone = total == totalCount

        // The file is cached before onComplete runs, so a listener that sees allDone true can find
        // every successful file stored.
        ResourceCache.cacheFile(dtype, url, data)

        WelderexLogApi.error(
            HttpRequestHelper.RequestGatewayCompanion.logTag,
            "downloadFilesRequestAsynchronous() totalCount=$totalCount completedCount=$completedCount failedCount=$failedCount isDone=$allDone time=${System.currentTimeMillis() - timer.startTime}"
        )

        onComplete?.invoke(completed, failed, totalCount, allDone)
    }
}
