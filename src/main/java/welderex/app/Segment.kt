package welderex.app

import kotlin.jvm.JvmField

/**
 * One node of a circular doubly linked list; readable bytes are data[pos, limit).
 */
class Segment {

    @JvmField
    val data: ByteArray

    @JvmField
    var pos: Int = 0

    @JvmField
    var limit: Int = 0

    /**
     * True once another segment views the same data, so its bytes must not be moved.
     */
    @JvmField
    var shared: Boolean = false

    /**
     * Only an owner may receive bytes in writeTo.
     */
    @JvmField
    val owner: Boolean

    @JvmField
    var next: Segment? = null

    @JvmField
    var prev: Segment? = null

    constructor() {
        this.data = ByteArray(SIZE)
        this.owner = true
        this.shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Removes this segment from the ring buffer and returns the next segment, or null if this was the only segment.
     */
    fun pop(): Segment? {
        // A segment whose next is itself is alone in the ring, so null is returned.
        val result = if (next !== this) next else null
        // Both links must be set; popping a detached segment throws.
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Appends `segment` after this segment in the buffer.
     */
    fun push(segment: Segment) {
        // Inserts segment between this and its old next; this must already be linked.
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    /**
     * 返回一个和当前段共享[data]缓冲区的新段，新段不持有[data]的所有权
     */
    fun sharedCopy(): Segment {
        // Marking this one shared too stops writeTo from compacting bytes the copy still reads.
        shared = true
        return Segment(data, pos, limit, true, false)
    }

    /**
     *
     * 拷贝 [byteCount] 个字节数据从当前段到[sink]段(接收器)
     *
     * @param sink 接收器, 需要持有[data]的所有权[owner]
     * @param byteCount 字节数量
     */
    fun writeTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }

        // Example: pos 1000, limit 8000, byteCount 500 exceeds 8192, so the 7000 live bytes move
        // to 0 before appending.
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            // Even after compaction the bytes would not fit.
            if (sink.limit + byteCount - sink.pos > SIZE) throw IllegalArgumentException()
            sink.data.copyInto(
                destination = sink.data,
                destinationOffset = 0,
                startIndex = sink.pos,
                endIndex = sink.limit
            )
            sink.limit -= sink.pos
            sink.pos = 0
        }

        // This segment must hold at least byteCount bytes after pos.
        data.copyInto(
            destination = sink.data,
            destinationOffset = sink.limit,
            startIndex = pos,
            endIndex = pos + byteCount
        )

        // 重新设置段对应的区间
        sink.limit += byteCount

        // 重新设置当前段对应的区间
        pos += byteCount
    }

    companion object {
        /** The size of all segments in bytes.  */
        @JvmField
        val SIZE = 8 * 1024
    }
}
