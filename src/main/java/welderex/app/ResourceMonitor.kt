/*
 * Judges whether a size is too large, and whether the data directory holds too many files, caching
 * that second answer.
 */
package welderex.app

import android.os.SystemClock

class ResourceMonitor : ResourceCheck() {
    override fun isOverLimit(i: IntSizeValue): Boolean {
        // A non-fixed side counts as unbounded, so a width of 200 with a non-fixed height is over
        // the limit. Both sides must exceed 100.
        val width = if (i.width is Dimension.Fixed) (i.width as Dimension.Fixed).value else Int.MAX_VALUE
        if (width > 100) {
            val height = if (i.height is Dimension.Fixed) (i.height as Dimension.Fixed).value else Int.MAX_VALUE
            if (height > 100) return true
        }
        return false
    }

    override fun checkFileLimit(): Boolean = synchronized(FileLimit.lock) {
        // The directory is listed again only after 30 calls or 30 s since the last listing. In
        // between, the cached result is returned.
        if (FileLimit.checkCount++ >= 30 || SystemClock.uptimeMillis() > FileLimit.lastCheckTime + 30000) {
            FileLimit.checkCount = 0
            FileLimit.lastCheckTime = SystemClock.uptimeMillis()
            val count = FileLimit.dataDir.list()?.size ?: 0
            FileLimit.withinLimit = count < 800
        }
        FileLimit.withinLimit
    }
}
