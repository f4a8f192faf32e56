/*
 * Declares a buffered byte sink that is both an okio Sink and an NIO WritableByteChannel. It
 * exposes its Buffer and adds writers for raw bytes, integers, UTF-8 text, ByteStrings and decimal
 * or hex numbers. Each writer returns the sink, so calls can be chained. emit,
 * emitCompleteSegments and flush differ in how much buffered data each pushes downstream.
 */
package welderex.app

import java.io.IOException
import java.nio.channels.WritableByteChannel
import okio.Buffer
import okio.ByteString
import okio.Sink

interface ByteSink : Sink, WritableByteChannel {

    val buffer: Buffer

    @Throws(IOException::class)
    fun write(source: ByteArray): ByteSink

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): ByteSink

    @Throws(IOException::class)
    fun writeByte(b: Int): ByteSink

    @Throws(IOException::class)
    fun writeInt(i: Int): ByteSink

    @Throws(IOException::class)
    fun writeShort(s: Int): ByteSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): ByteSink

    @Throws(IOException::class)
    fun emit(): ByteSink

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun writeUtf8(string: String): ByteSink

    @Throws(IOException::class)
    fun writeUtf8(beginIndex: Int, endIndex: Int, string: String): ByteSink

    @Throws(IOException::class)
    fun writeByteString(data: ByteString): ByteSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): ByteSink

    @Throws(IOException::class)
    fun writeHexadecimalUnsignedLong(v: Long): ByteSink
}
