/*
 * Serves an in-memory byte array to Android media APIs as a MediaDataSource. Each read copies a
 * slice of the array, and the reported size is the array's length.
 */
package welderex.app

import android.media.MediaDataSource
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
class ByteArrayMediaDataSource(private val data: ByteArray) : MediaDataSource() {

    @Synchronized
    override fun close() {
        // nothing
    }

    @Synchronized
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= data.size) {
            return -1
        } // -1 indicates EOF

        // A read that runs past the end is cut short. With 100 bytes, position 90 and size 20,
        // requestedEnd is 110, so 10 bytes are cut and 10 are copied and returned.
        val requestedEnd = position + size
        var cutF = 0L

        //检测请求的长度有没有超过源数据
        if (requestedEnd > data.size) {
            //超过了数据可读的最大长度
            cutF = requestedEnd - data.size
        }
        //根据超过的长度，计算最终真正调用拷贝数据的长度
        val actualSize = (size - cutF).toInt()
        //拷贝指定长度的数据
        System.arraycopy(data, position.toInt(), buffer, offset, actualSize)
        return actualSize
    }

    @Synchronized
    override fun getSize(): Long {
        return data.size.toLong()
    }
}
