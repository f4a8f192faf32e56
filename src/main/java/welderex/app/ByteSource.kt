/*
 * Declares a buffered read contract that is at once an okio Source and a java.nio
 * ReadableByteChannel, so one object can serve both kinds of caller. Beyond raw transfer it groups
 * checks on available bytes, integer reads in binary and text form, skipping, matching against
 * okio Options, line and charset reads, byte searches and an InputStream view.
 */
package welderex.app

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.Buffer
import okio.ByteString
import okio.Options
import okio.Sink
import okio.Source

/** A [Source] that keeps a [buffer] and reads typed values from it. */
interface ByteSource : Source, ReadableByteChannel {
  val buffer: Buffer

  @Throws(IOException::class)
  fun requireBytes(byteCount: Long): Boolean

  /**
   * Returns Unit where requireBytes returns Boolean, so the caller gets no answer back and can
   * learn of a shortfall only through an exception.
   */
  @Throws(IOException::class)
  fun ensureBytes(byteCount: Long)

  @Throws(IOException::class)
  fun exhausted(): Boolean

  @Throws(IOException::class)
  fun readByte(): Byte

  @Throws(IOException::class)
  fun readShort(): Short

  @Throws(IOException::class)
  fun readInt(): Int

  @Throws(IOException::class)
  fun readLong(): Long

  @Throws(IOException::class)
  fun readIntLe(): Int

  @Throws(IOException::class)
  fun readDecimalLong(): Long

  @Throws(IOException::class)
  fun readHexadecimalUnsignedLong(): Long

  @Throws(IOException::class)
  fun skip(byteCount: Long)

  @Throws(IOException::class)
  fun readByteString(byteCount: Long): ByteString

  @Throws(IOException::class)
  fun select(options: Options): Int

  @Throws(IOException::class)
  fun readByteArray(): ByteArray

  @Throws(IOException::class)
  fun readFully(sink: ByteArray)

  /**
   * Unlike the ByteArray overload, this one takes an explicit byteCount for the Buffer sink.
   */
  @Throws(IOException::class)
  fun readFully(
    sink: Buffer,
    byteCount: Long,
  )

  @Throws(IOException::class)
  fun readAll(sink: Sink): Long

  @Throws(IOException::class)
  fun readUtf8Line(): String?

  @Throws(IOException::class)
  fun readUtf8LineStrict(): String

  @Throws(IOException::class)
  fun readUtf8LineStrict(limit: Long): String

  @Throws(IOException::class)
  fun readString(charset: Charset): String

  /**
   * Positions here are Long, as are the counts elsewhere, so offsets past Int range can be
   * expressed.
   */
  @Throws(IOException::class)
  fun indexOf(bytes: ByteString): Long

  @Throws(IOException::class)
  fun indexOfElement(targetBytes: ByteString): Long

  fun inputStream(): InputStream
}
