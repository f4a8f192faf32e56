/*
 * Downloads one package into a temporary file that is sized in advance, then moves the finished
 * file into place and reports each state change through DownloadNotifier. The download runs either
 * as verified slices fetched in parallel from several servers or as a single resumable stream.
 * startDownload needs serverList, packageInfo and sliceList set first; it starts up to four
 * DownloadWorker runnables, each with its own RandomAccessFile on the same temp path. In slice
 * mode the workers share sliceList under a string-literal lock and claim pending slices. They
 * check each slice's XOR checksum and salted MD5, record success through PackageDao and add the
 * bytes to completeSize. The worker that finds the list empty verifies the whole file once,
 * renames it and places it by package type, while stopDownload sets a one-way flag that every loop
 * and notifyState check.
 */
package welderex.app

import android.content.ContentValues
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.OffLineCiku
import cn.telleto.android.digitize.pojo.PackageInfo
import cn.telleto.android.digitize.pojo.ServerInfo
import cn.telleto.android.digitize.pojo.SliceInfo
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.log.api.WelderexLogApi
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection

class DownloadTask(task: OffLineCiku) {

    /**
     * Nullable copy of the constructor argument; DownloadWorker.run returns at once when it is
     * null, and placement reads and writes its name, type, id and packagePath.
     */
    private val task: OffLineCiku? = task
    /**
     * Worker i gets the URL of entry i, so only the first min(server count, slice count, 4)
     * entries are used; must be set before startDownload.
     */
    var serverList: List<ServerInfo>? = null
    /**
     * Supplies temppath, package_size, crc and md5; it is dereferenced with !! throughout, so it
     * must be set before any start or resume.
     */
    var packageInfo: PackageInfo? = null
    /**
     * Slices still to fetch; an entry leaves only after a verified and recorded download, so an
     * empty list means the package is complete.
     */
    var sliceList: ArrayList<SliceInfo>? = null
    /**
     * Bytes known to be in the temp file. It is loaded from PackageDao at start, set by
     * resumeDownload, and grown per verified slice or per chunk in whole mode. It is the progress
     * numerator and, in whole mode, the Range start offset.
     */
    private var completeSize: Long = 0
    private var executor: ExecutorService? = null
    /**
     * One-way flag; nothing resets it, so after stopDownload both start and resume return at once.
     */
    private var stopped = false
    /**
     * Makes the whole-file check and placement run once even when several workers reach the empty
     * list.
     */
    private var integrityChecked = false

    /**
     * Each file byte is XORed into position i mod n of the n bytes HexUtils returns for crc. The
     * check passes only when every position ends at zero, i.e. the XOR of the file bytes landing
     * there equals the expected byte: with [0x12, 0x34] and a file 0x12 0x34 0x00 0x00 both
     * positions reach zero. Returns false on a null file, empty crc, mismatch or any exception.
     */
    fun afverifyFile(file: RandomAccessFile?, crc: String?, md5: String?): Boolean {
        if (null == file || crc.isNullOrEmpty()) {
            return false
        }

        var verified = false
        try {
            val crcBytes = HexUtils.hexToByteArray(crc)!!
            val bytesCount = crcBytes.size
            val buffer = ByteArray(10240)
            val md = MessageDigest.getInstance("MD5")
            // Seeks to 0 because the worker's handle is left at the end of its last slice write.
            file.seek(0)
            var index = 0
            var readIndex = file.read(buffer)
            while (readIndex > 0) {
                for (i in 0 until readIndex) {
                    crcBytes[index % bytesCount] = ((crcBytes[index % bytesCount].toInt() and 0xFF) xor (buffer[i].toInt() and 0xFF)).toByte()
                    index++
                }
                md.update(buffer, 0, readIndex)
                readIndex = file.read(buffer)
            }
            // Any nonzero position is a mismatch; the MD5 is compared only once the XOR test
            // passes.
            var zeros = 0
            for (i in 0 until bytesCount)
                if (crcBytes[i].toInt() == 0)
                    zeros++
            if (zeros != bytesCount) {
                WelderexLogApi.info("DownLoadTask", "所下载文件crc校验不通过：" + packageInfo!!.package_name)
            } else {
                // the digest is salted before it is compared with the expected md5
                md.update("MD5_SALT_PLACEHOLDER".toByteArray(StandardCharsets.UTF_8))
                // The digest covers the file followed by the salt and is compared as hex, ignoring
                // case.
                if (!HexUtils.encodeHex(md.digest()).equals(md5, true)) {
                    WelderexLogApi.info("DownLoadTask", "所下载文件md5校验不通过：" + packageInfo!!.package_name)
                } else {
                    verified = true
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception("DownLoadTask", e)
        }

        return verified
    }

    /**
     * Only logs a close failure, so cleanup paths keep going.
     */
    private fun closeQuietly(file: RandomAccessFile?) {
        if (file != null)
            try {
                file.close()
            } catch (e: Exception) {
                WelderexLogApi.exception("DownLoadTask", e)
            }

    }

    /**
     * Returns dir + name only when its canonical form lies strictly inside the canonical dir, so a
     * name like ../x or one resolving to dir itself gives null, as do a null dir, empty name or
     * failed canonicalization. The string returned is the joined, non-canonical path, and no
     * separator is added between dir and name.
     */
    private fun pathInDir(dir: String?, name: String?): String? {
        if (dir == null || name.isNullOrEmpty()) return null
        return try {
            val base = File(dir).canonicalFile
            val target = File(dir + name).canonicalFile
            if (target.path.startsWith(base.path + File.separator)) dir + name else null
        } catch (e: Exception) {
            WelderexLogApi.exception("DownLoadTask", e)
            null
        }
    }

    /**
     * Builds an unconnected connection with 15 s connect and read timeouts; the request goes out
     * when the caller reads inputStream. Only URLs starting with lowercase https take the HTTPS
     * cast; anything else, null or empty included, goes through the plain branch, where a bad URL
     * throws inside the try and null is returned.
     */
    private fun openConnection2(urlStr: String?, range: String?): HttpURLConnection? {
        if (!urlStr.isNullOrEmpty() && urlStr.startsWith("https", false)) {
            try {
                val conn = URL(urlStr).openConnection() as HttpsURLConnection
                conn.setRequestProperty("User-Agent", "Internet Explorer")
                conn.connectTimeout = 15000
                conn.readTimeout = 15000
                if (!range.isNullOrEmpty()) {
                    // A value such as bytes=2048- asks for everything from byte 2048 on; HTTP
                    // header names are case-insensitive.
                    conn.setRequestProperty("RANGE", range)
                }
                return conn
            } catch (e: Exception) {
                WelderexLogApi.exception("DownLoadTask", e)
            }
        } else {
            try {
                val conn = URL(urlStr).openConnection() as HttpURLConnection
                conn.setRequestProperty("User-Agent", "Internet Explorer")
                conn.connectTimeout = 15000
                conn.readTimeout = 15000
                if (!range.isNullOrEmpty()) {
                    conn.setRequestProperty("RANGE", range)
                }
                return conn
            } catch (e: Exception) {
                WelderexLogApi.exception("DownLoadTask", e)
            }
        }
        return null
    }

    /**
     * Deletes any file at newPath first so the rename can take its place. Returns false for null
     * or empty paths, identical paths, a failed rename or an exception, and callers treat false as
     * a placement failure.
     */
    private fun renameFile(newPath: String?, oldPath: String?): Boolean {
        var renamed = false
        if (!newPath.isNullOrEmpty() && !oldPath.isNullOrEmpty() && newPath != oldPath) {
            FileUtils.deleteFile(newPath)
            try {
                renamed = File(oldPath).renameTo(File(newPath))
            } catch (e: Exception) {
                WelderexLogApi.exception("DownLoadTask", e)
            }
        }
        return renamed
    }

    /**
     * Must run only after the slice is verified and recorded, because the worker loop treats an
     * empty list as completion.
     */
    fun removeSlice(slice: SliceInfo) {
        // A string literal is interned by the JVM, so this block excludes every other block here
        // and in the companion that locks the same literal.
        synchronized("sliceList_lock") {
            sliceList!!.remove(slice)
        }
    }

    /**
     * Passes packageInfo, task and this task along with the state; once stopped, nothing is
     * forwarded, so a pause produces no further events.
     */
    fun notifyState(state: Int, progress: Int, fileType: Int, url: String?) {
        if (stopped) return
        DownloadNotifier.instance().dispatch(state, progress, fileType, url, packageInfo, task, this)
    }

    /**
     * fileType 0 runs the shared slice loop, 1 streams the whole file from completeSize, and any
     * other value does nothing.
     */
    inner class DownloadWorker : Runnable {

        /**
         * Base URL; in slice mode each slice name is appended to it.
         */
        var url: String? = null
        var fileType = -1
        /**
         * This worker's own handle on the temp file; the slice loop and downloadWhole close it
         * before run returns.
         */
        var file: RandomAccessFile? = null
        /**
         * 0 to 3 from startDownload, 99 from resumeDownload.
         */
        var threadIndex = 0

        override fun run() {

            if (null == file || null == task) return

            WelderexLogApi.info("DownLoadTask", "线程" + threadIndex + "\t开始下载文件：" + task.getPackage_name() + ", sURL: " + url)

            // Each pass claims the first slice in state 0 and marks it 2 under the lock, then
            // downloads it outside the lock so other workers can claim in parallel.
            if (fileType == 0) {
                while (true) {
                    if (stopped) break
                    // synchronized is an inline function, so a return inside this block leaves run
                    // itself.
                    val slice = synchronized("sliceList_lock") {
                        var def: SliceInfo? = null
                        for (index in 0 until sliceList!!.size) {
                            val find = sliceList!![index]
                            if (find.slice_stat == 0) {
                                find.slice_stat = 2 //切片下载中
                                def = find
                                break
                            }
                        }
                        // No pending slice: an empty list means every slice was verified and
                        // removed; otherwise the worker checks whether any slice is still in
                        // flight.
                        if (null == def) {
                            if (sliceList!!.size <= 0) {
                                WelderexLogApi.info(
                                    "DownLoadTask",
                                    "线程$threadIndex\t检测到队列中没有切片，说明全部下载完成：" + task.getPackage_name()
                                )
                                // Only the first worker to get here verifies and places the file;
                                // later ones just close their handle and return.
                                if (!integrityChecked) {
                                    integrityChecked = true
                                    // Uses this worker's own handle, which points at the same temp
                                    // file the others wrote.
                                    if (afverifyFile(file, packageInfo!!.package_crc, packageInfo!!.package_md5)) {
                                        WelderexLogApi.info("DownLoadTask", "线程$threadIndex\t整体校验文件成功：" + task.getPackage_name())
                                        closeQuietly(file)
                                        // addr is null if the name would leave the download
                                        // directory, which makes renameFile fail and sends state
                                        // 3.
                                        val addr = pathInDir(FileUtils.getDirPath(BaseApplication.instance, "download/"), task.getPackage_name())
                                        if (renameFile(addr, packageInfo!!.temppath)) {
                                            WelderexLogApi.error("DownLoadTask", "线程$threadIndex\t重命名成功：$addr")
                                            // Types 3, 4 and 7 copy the renamed file into a
                                            // directory chosen by type and delete the source, type
                                            // 5 runs decompression, and type 2 and any other type
                                            // report addr as is.
                                            when (task.getPackage_type()) {
                                                2 -> {
                                                    WelderexLogApi.error("DownLoadTask", "内置包下载完成：" + task.prefix!!)
                                                    notifyState(1, 0, threadIndex, addr)
                                                }
                                                5 -> {
                                                    WelderexLogApi.error("DownLoadTask", "课程包下载完成")
                                                    // State 9 goes out before decompressLexicon runs
                                                    // with a name built from the task id; state 1 with
                                                    // addr follows if it returns true, state 10 if not.
                                                    notifyState(9, 0, threadIndex, null)
                                                    task.packagePath = addr
                                                    if (WelderexAppLexiconApi.decompressLexicon(false, null, "${task?.id}.game", true)) {
                                                        notifyState(1, 0, threadIndex, addr)
                                                    } else {
                                                        notifyState(10, 0, threadIndex, null)
                                                    }
                                                }
                                                7 -> {
                                                    task.packagePath = addr
                                                    WelderexLogApi.error("DownLoadTask", "ocr下载完成： " + task.packagePath!!)
                                                    // The final path becomes dest after copy and delete,
                                                    // or state 3 is sent if the name is rejected.
                                                    val dest = pathInDir(FileUtils.getDirPath(BaseApplication.instance, "tessdata/"), task.getPackage_name())
                                                    if (dest != null) {
                                                        FileUtils.copyFile(
                                                            task.packagePath,
                                                            dest
                                                        )
                                                        FileUtils.deleteFile(task.packagePath)
                                                        task.packagePath = dest
                                                        notifyState(1, 0, threadIndex, dest)
                                                    } else {
                                                        notifyState(3, 0, threadIndex, null)
                                                    }
                                                }
                                                3 -> {
                                                    task.packagePath = addr
                                                    val dest = pathInDir(FileUtils.getDirPath(BaseApplication.instance, "download/"), task.getPackage_name())
                                                    if (dest != null) {
                                                        // dest is computed exactly like addr, so the copy
                                                        // and delete run only when the two getDirPath calls
                                                        // give different strings.
                                                        if (dest != task.packagePath) {
                                                            FileUtils.copyFile(
                                                                task.packagePath,
                                                                dest
                                                            )
                                                            FileUtils.deleteFile(task.packagePath)
                                                            task.packagePath = dest
                                                        }
                                                        notifyState(1, 0, threadIndex, dest)
                                                    } else {
                                                        notifyState(3, 0, threadIndex, null)
                                                    }
                                                }
                                                4 -> {
                                                    task.packagePath = addr
                                                    // Same copy-then-delete, into a data/ directory.
                                                    val dest = pathInDir(FileUtils.getDirPath(BaseApplication.instance, "data/"), task.getPackage_name())
                                                    if (dest != null) {
                                                        FileUtils.copyFile(
                                                            task.packagePath,
                                                            dest
                                                        )
                                                        FileUtils.deleteFile(task.packagePath)
                                                        task.packagePath = dest
                                                        notifyState(1, 0, threadIndex, dest)
                                                    } else {
                                                        notifyState(3, 0, threadIndex, null)
                                                    }
                                                }
                                                else -> notifyState(1, 0, threadIndex, addr)
                                            }
                                        } else {
                                            WelderexLogApi.info("DownLoadTask", "线程$threadIndex\t重命名失败：$addr")
                                            notifyState(3, 0, threadIndex, null)
                                        }
                                    } else {
                                        WelderexLogApi.info("DownLoadTask", "线程$threadIndex\t整体校验文件失败：" + task.getPackage_name())
                                        closeQuietly(file)
                                        notifyState(3, 0, threadIndex, null)
                                    }
                                }
                                // Also reached when integrityChecked was already set, so later
                                // workers close their handle without repeating the check.
                                closeQuietly(file)
                                return
                            }
                            // The list is non-empty but nothing is pending; if no slice is in
                            // state 2 either, the rest are in neither state, such as failed slices
                            // in state 3, and nothing can complete the package, so state 6 is
                            // sent.
                            var bIsDowning = false
                            for (index in 0 until sliceList!!.size) { //检测下载中的切片
                                if (sliceList!![index].slice_stat == 2) {
                                    bIsDowning = true
                                    break
                                }
                            }
                            if (!bIsDowning) {
                                WelderexLogApi.info(
                                    "DownLoadTask",
                                    "线程$threadIndex\t检测到队列中切片的状态均为\"下载失败\"，说明下载失败：" + task.getPackage_name()
                                )
                                closeQuietly(file)
                                notifyState(6, 0, threadIndex, null)
                                return //如果没有切片下载需要下载，并且在下载的中的切片已检测完毕，则退出下载。
                            }
                        }

                        // The claimed slice, or null while others are still downloading.
                        def
                    }
                    if (slice != null) {
                        downloadSlice(slice)
                    } else {
                        // Waits 200 ms for in-flight slices, which may succeed, fail or return to
                        // state 0 after an exception, before looking again.
                        WelderexLogApi.info(
                            "DownLoadTask", "线程" + threadIndex
                            + "\t检测到队列中存在正在下载的切片,sleep 200 ms" + task.getPackage_name()
                        )
                        try {
                            Thread.sleep(200)
                        } catch (e2: InterruptedException) {
                            WelderexLogApi.exception("DownLoadTask", e2)
                        }

                    }
                }
                // Reached only when stopped breaks the loop.
                closeQuietly(file)
            } else {
                // downloadWhole closes the file in its finally block and has already reported its
                // own failures; only a full-length download leads to the rename, and no checksum
                // runs on this path.
                if (1 == fileType && downloadWhole()) {
                    //下载完成
                    val addr: String? = pathInDir(FileUtils.getDirPath(BaseApplication.instance, "download/"), task.getPackage_name())
                    if (renameFile(addr, packageInfo!!.temppath)) {
                        notifyState(1, 0, threadIndex, addr)
                    } else {
                        notifyState(3, 0, threadIndex, null)
                    }
                }
            }
        }


        /**
         * Reads url + slice name, skips slice_ppos bytes of the response and writes up to
         * slice_size bytes at slice_pos while folding them into the XOR checksum and MD5. It then
         * verifies, records state 1 through PackageDao and removes the slice. Checksum and
         * database failures mark the slice failed for good, exceptions go through markSliceError,
         * and a stop leaves the slice untouched in state 2.
         */
        private fun downloadSlice(slice: SliceInfo) {
            WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\t开始下载切片：" + slice.getSlice_name())
            var conn: HttpURLConnection? = null
            var iStream: InputStream? = null
            try {

                val buffer = ByteArray(10240) //每次读取的文件大小
                var bytesRead = -1
                val crcBytes = HexUtils.hexToByteArray(slice.getSlice_crc())!!
                val bytesCount = crcBytes.size
                val md = MessageDigest.getInstance("MD5")

                val t1=System.currentTimeMillis()
                if (!stopped) {
                    conn = openConnection2(url!! + slice.getSlice_name()!!, null)
                    iStream = conn!!.inputStream
                    // skip may return 0 before the end, so a single read moves one byte or detects
                    // end of stream, which ends skipping early.
                    var toSkip = slice.getSlice_ppos().toLong()
                    while (toSkip > 0) {
                        val skipped = iStream!!.skip(toSkip)
                        if (skipped > 0) {
                            toSkip -= skipped
                        } else {
                            if (iStream!!.read() == -1) break
                            toSkip--
                        }
                    }
                    // Each slice owns the region starting at slice_pos, so separate handles do not
                    // overlap as long as the slice table does not.
                    file!!.seek(slice.getSlice_pos().toLong())
                }
                WelderexLogApi.info("DownLoadTask", "线程" + threadIndex +"\t打开连接耗时: " +(System.currentTimeMillis()-t1)+"ms")
                val t2=System.currentTimeMillis()
                var index = 0
                // index counts bytes stored for this slice; a stream that ends early leaves it
                // below slice_size and the checks run over only the bytes received.
                while (!stopped && index < slice.getSlice_size()) {
                    if (!stopped)
                        bytesRead = iStream!!.read(buffer, 0, 10240)
                    if (bytesRead == -1)
                        break
                    // With slice_size 25000, index 20480 and 10240 bytes read, only 4520 are
                    // stored and the loop then ends.
                    val willStoreCount =
                        if (slice.getSlice_size() - index < bytesRead) (slice.getSlice_size() - index).toInt() else bytesRead //防止超出切片分配的范围
                    // Once a stop arrives mid-pass these checks skip writing and hashing, and the
                    // loop condition exits.
                    if (!stopped)
                        file!!.write(buffer, 0, willStoreCount)
                    if (!stopped) {
                        for (j in 0 until willStoreCount) {
                            crcBytes[index % bytesCount] = ((crcBytes[index % bytesCount].toInt() and 0xFF) xor (buffer[j].toInt() and 0xFF)).toByte()
                            index++
                        }
                        md.update(buffer, 0, willStoreCount)
                    }
                    bytesRead = willStoreCount
                }
                WelderexLogApi.info("DownLoadTask", "线程" + threadIndex +"\t读取数据及校验耗时: " +(System.currentTimeMillis()-t2)+"ms")
                val t3=System.currentTimeMillis()
                // Closed here and nulled so the finally block skips a second close.
                if (iStream != null) {
                    iStream.close()
                    iStream = null
                }
                if (conn != null) {
                    conn.disconnect()
                    conn = null
                }

                // The slice stays in state 2 in the list; since stopped is never cleared, this
                // task does not retry it.
                if (stopped) {
                    WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\t被暂停：" + slice.getSlice_name())
                    return
                }

                // Same XOR test as afverifyFile, using this slice's checksum bytes, with index
                // restarting at 0 for each slice.
                var zeros = 0
                for (i in 0 until bytesCount)
                    if (crcBytes[i].toInt() == 0)
                        zeros++
                if (zeros != bytesCount) {
                    WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\tcrc校验不通过：" + slice.getSlice_name())
                    if (!stopped) {
                        markSliceFailed(slice)
                    }
                    return
                }

                md.update("MD5_SALT_PLACEHOLDER".toByteArray(StandardCharsets.UTF_8))
                // A slice that passes the XOR test but fails the salted MD5 is still marked failed
                // for good.
                if (!HexUtils.encodeHex(md.digest()).equals(slice.getSlice_md5()!!, ignoreCase = true)) { //md5校验不通过
                    WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\tmd5校验不通过：" + slice.getSlice_name())
                    if (!stopped) {
                        markSliceFailed(slice)
                    }
                    return
                }

                if (stopped) {
                    WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\t被暂停：" + slice.getSlice_name())
                    return
                }
                // The stored record is updated before the in-memory list, so a slice is removed
                // only once its state 1 is saved.
                val valuesToUpdate = ContentValues()
                valuesToUpdate.put("slice_stat", 1)
                if (PackageDao.updateSlice(
                        slice.getSlice_name(), slice.getPackage_name(),
                        valuesToUpdate, slice.getPackage_type()
                    )
                ) {
                    // Locked on the task object because several workers add to completeSize at
                    // once.
                    synchronized(this@DownloadTask) {
                        completeSize += index.toLong()
                    }

                    WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\t切片下载完成：" + slice.getSlice_name() + ", completeSize: " + completeSize)
                    // A whole percentage of package_size: 512000 of 1024000 bytes gives 50.
                    notifyState(
                        2, (100 * completeSize / packageInfo!!.package_size).toInt(), threadIndex,
                        null
                    )
                    removeSlice(slice)
                } else {
                    WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\t更新数据库中切片的状态失败：" + slice.getSlice_name())
                    markSliceFailed(slice) //更新失败，表示切片下载失败
                }
                WelderexLogApi.info("DownLoadTask", "线程" + threadIndex +"\t其它耗时: " +(System.currentTimeMillis()-t3)+"ms")
            } catch (e: Exception) {
                // Any exception, such as a failed connection, a null checksum array or a file
                // error, counts toward markSliceError's limit instead of failing the slice at
                // once.
                WelderexLogApi.info("DownLoadTask", "线程$threadIndex" + "\t切片下载异常：" + slice.getSlice_name())
                WelderexLogApi.exception("DownLoadTask", e)
                markSliceError(slice)
            } finally {
                // Covers exits by exception; after the normal close both are null.
                if (iStream != null) {
                    try {
                        iStream.close()
                    } catch (e: Exception) {
                        WelderexLogApi.exception("DownLoadTask", e)
                    }
                }
                if (conn != null) {
                    try {
                        conn.disconnect()
                    } catch (e: Exception) {
                        WelderexLogApi.exception("DownLoadTask", e)
                    }
                }
            }
        }

        /**
         * Uses the SDK URL for package type 1 when one is set and the worker URL otherwise.
         * Returns true only when completeSize ends equal to package_size. A pause returns false
         * without notifying, a short stream sends state 6, and a failed connection or exception
         * sends state 4.
         */
        private fun downloadWhole(): Boolean {
            var conn: HttpURLConnection? = null
            var iStream: InputStream? = null
            try {
                val buffer = ByteArray(10240) //每次读取的文件大小
                // With completeSize 2048 the header is bytes=2048- and writing starts at file byte
                // 2048.
                val range = "bytes=$completeSize-"
                if (1 == task!!.getPackage_type() && !task.getSdk_durl().isNullOrEmpty()) {
                    WelderexLogApi.error("DownLoadTask", "sdk apk download : " + task.getSdk_durl()!!)
                    conn = openConnection2(task.getSdk_durl(), range)
                } else {
                    WelderexLogApi.error("DownLoadTask", url)
                    conn = openConnection2(url, range)
                }

                if (null == conn) {    //打开连接失败
                    WelderexLogApi.info("DownLoadTask", "打开连接失败: " + task.getPackage_name()!!)
                    notifyState(4, 0, threadIndex, null)
                    return false
                }
                iStream = conn.inputStream //开始下载

                var bytesRead = -1
                file!!.seek(completeSize) //跳过已下载的字节，继续下载
                var lastProgress = 0
                while (!stopped && iStream!!.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                    if (!stopped) {
                        file!!.write(buffer, 0, bytesRead)
                        completeSize += bytesRead.toLong()
                    }
                    val tmpProgress = (100 * completeSize / packageInfo!!.package_size).toInt()

                    // Reports only after a rise of more than five points: from 0 the first report
                    // is at 6, the next at 12 or more.
                    if (tmpProgress > lastProgress + 5) {
                        notifyState(
                            2, tmpProgress, threadIndex,
                            null
                        )
                        lastProgress = tmpProgress
                    }
                }

                // Checked first so a stop during the last read counts as a pause, not a failure.
                if (stopped) {
                    WelderexLogApi.info(
                        "DownLoadTask", "线程$threadIndex" + "\t被暂停：" + task.getPackage_name() + ", totalSize = "
                                + packageInfo!!.package_size
                    )
                    return false
                } else if (completeSize == packageInfo!!.package_size) {
                    WelderexLogApi.info(
                        "DownLoadTask", "下载完成: " + task.getPackage_name() + ", totalSize = "
                                + packageInfo!!.package_size
                    )
                    return true
                } else {
                    WelderexLogApi.info(
                        "DownLoadTask", "下载失败: " + task.getPackage_name() + ", completeSize = "
                                + completeSize + " , totalSize = " + packageInfo!!.package_size
                    )
                    notifyState(6, 0, threadIndex, null)
                    return false
                }
            } catch (e: Exception) {
                WelderexLogApi.info("DownLoadTask", "下载异常: " + task!!.getPackage_name()!!)
                WelderexLogApi.exception("DownLoadTask", e)
                notifyState(4, 0, threadIndex, null)
                return false
            } finally {
                // Closes the worker's file on every outcome, so run does not close it again on
                // this path.
                closeQuietly(file)
                if (iStream != null) {
                    try {
                        iStream.close()
                    } catch (e: Exception) {
                        WelderexLogApi.exception("DownLoadTask", e)
                    }
                }
                if (conn != null) {
                    try {
                        conn.disconnect()
                    } catch (e: Exception) {
                        WelderexLogApi.exception("DownLoadTask", e)
                    }
                }
            }

        }

    }

    /**
     * shutdown does not interrupt running workers; each sees the flag at its next check, so a
     * pause takes effect between reads. Threads from resumeDownload are not in the pool and stop
     * only through the flag.
     */
    fun stopDownload() {
        stopped = true
        WelderexLogApi.error("DownLoadTask", "stopDownLoad(): isBackgroud=false")
        if (executor != null) {
            executor!!.shutdown()
        }
    }

    /**
     * The temp file is opened and set to package_size so every slice offset exists before any
     * worker seeks. Workers start up to the smallest of server count, slice count and four, so 6
     * servers and 3 slices give 3. A server with an empty URL, or a handle that fails to open, is
     * skipped without replacement, and any exception, unset lists included, sends state 6.
     */
    fun startDownload(downFileType: Int) {
        if (stopped) return
        try {
            executor = Executors.newFixedThreadPool(4)
            // Loaded before workers start so bytes from earlier sessions count toward progress.
            completeSize = PackageDao.getDownloadedSize(packageInfo!!.getPackage_type(), packageInfo!!.getPackage_name())
            val temp: RandomAccessFile? = openTempFile(packageInfo!!.temppath)
            temp!!.setLength(packageInfo!!.package_size)
            temp.close()
            var threadsCount = serverList!!.size
            if (threadsCount > sliceList!!.size) {
                threadsCount = sliceList!!.size
            }
            for (i in 0..3) {//最多开四个线程
                if (i < threadsCount) {
                    val dURL = serverList!![i].getServer_url()
                    // A separate handle per worker keeps threads from sharing one file position.
                    val file = openTempFile(packageInfo!!.temppath)
                    if (!dURL.isNullOrEmpty() && null != file) {
                        val worker = DownloadWorker()
                        worker.fileType = downFileType                      // 0 || 1
                        worker.file = file
                        worker.url = dURL
                        worker.threadIndex = i
                        executor!!.execute(worker)
                    }
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception("DownLoadTask", e)
            notifyState(6, 0, 0, null)
        }

    }

    /**
     * Runs a whole-file download from size bytes on one new thread outside the pool. It does
     * nothing once stopped or for an empty URL, sends state 6 if the temp file cannot be opened,
     * and does not resize the file.
     */
    fun resumeDownload(size: Long, dURL: String?) {
        if (!stopped && !dURL.isNullOrEmpty()) {
            completeSize = size
            var file: RandomAccessFile? = openTempFile(packageInfo!!.temppath)
            file?.let {
                val worker = DownloadWorker()
                worker.fileType = 1
                worker.file = it
                worker.url = dURL
                worker.threadIndex = 99
                Thread(worker).start()
            } ?: run {
                notifyState(6, 0, 0, null)
            }
        }
    }

    companion object {

        /**
         * Creates an empty file first when none exists; returns null for a null or empty path or
         * on any error, and callers treat null as failure.
         */
        @JvmStatic
        fun openTempFile(path: String?): RandomAccessFile? {
            if (path.isNullOrEmpty()) {
                return null
            }
            var file: RandomAccessFile? = null
            try {
                val tempFile = File(path)
                if (!tempFile.exists()) {
                    tempFile.createNewFile()
                }
                file = RandomAccessFile(File(path), "rw")
            } catch (e: Exception) {
                WelderexLogApi.exception("DownLoadTask", e)
            }
            return file
        }

        // removes the stored slices of the package and its temporary file
        @JvmStatic
        fun deleteDownload(info: PackageInfo?) {
            // A null info is a no-op; otherwise the stored rows go first, then the temp file.
            if (info == null) {
                return
            }
            PackageDao.deletePackage(info.getPackage_type(), info.getPackage_name())
            FileUtils.deleteFile(info.temppath)
        }

        /**
         * The first and second exceptions send the slice back to state 0 so any worker can claim
         * it; the third sets state 3, after which the worker loop ends once no slice is in flight.
         */
        @JvmStatic
        fun markSliceError(slice: SliceInfo) {
            synchronized("sliceList_lock") {
                slice.exception_count++
                slice.slice_stat = if (slice.exception_count >= 3)
                    3     //切片下载失败
                else
                    0 //为下次下载
            }
        }

        /**
         * Sets state 3 at once, whatever the exception count.
         */
        @JvmStatic
        fun markSliceFailed(slice: SliceInfo) {
            synchronized("sliceList_lock") {
                slice.slice_stat = 3
            }
        }
    }
}
