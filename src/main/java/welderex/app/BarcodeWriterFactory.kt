/*
 * Maps a barcode format to a writer for that format and hands the encoding request to it
 * unchanged. The companion holds static helpers for building log tags, writing Android log entries
 * and parsing characters: hex and decimal digit values, radix checks, case-insensitive comparison
 * and whitespace tests. Each createRequest call builds a fresh writer, so no encoder state is kept
 * between calls.
 */
package welderex.app

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap

class BarcodeWriterFactory : RequestFactory {
    /**
     * Formats not listed fall to the else branch and throw IllegalArgumentException before any
     * writer is created or any encoding starts.
     */
    override fun createRequest(contents: String, format: BarcodeFormat, width: Int, height: Int, map: HashMap<*, *>?): BitMatrix {
        val writer: RequestFactory = when (format) {
            BarcodeFormat.AZTEC -> AztecWriter()
            BarcodeFormat.CODABAR -> CodaBarWriter()
            BarcodeFormat.CODE_39 -> Code39Writer()
            BarcodeFormat.CODE_93 -> Code93Writer()
            BarcodeFormat.CODE_128 -> Code128Writer()
            BarcodeFormat.DATA_MATRIX -> DataMatrixWriter()
            BarcodeFormat.EAN_8 -> EAN8Writer()
            BarcodeFormat.EAN_13 -> EAN13Writer()
            BarcodeFormat.ITF -> ITFWriter()
            BarcodeFormat.PDF_417 -> PDF417Writer()
            BarcodeFormat.QR_CODE -> QRCodeWriter()
            BarcodeFormat.UPC_A -> UPCAWriter()
            BarcodeFormat.UPC_E -> UPCEWriter()
            else -> {
                // Send exceptions for unsupported formats
                throw IllegalArgumentException("No encoder available for format $format")
            }
        }

        // The chosen writer gets the same contents, format, size and hints map, so it can check
        // that the format matches it.
        return writer.createRequest(contents, format, width, height, map)
    }

    companion object {
        @JvmField
        val emptyChars: CharArray = charArrayOf()

        /**
         * A null tag is rendered as "null" by the string template, not dropped.
         */
        @JvmStatic
        fun logTag(tag: String?): String {
            return "SecurityComp10200300: $tag"
        }

        @JvmStatic
        fun formatLog(tag: String?, message: String?) {
            String.format("", tag, message ?: "")
        }

        @JvmStatic
        fun logThrowable(e: Throwable?) {
            try {
                val writer = StringWriter()
                e?.printStackTrace(PrintWriter(writer))
                writer.toString()
            } catch (ignored: Throwable) {
            }
        }

        /**
         * Letters in either case map to 10 through 15, e.g. 'b' gives 'b' - 'a' + 10 = 11 and 'F'
         * gives 15; any other character throws.
         */
        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        /**
         * Both log helpers pass through logTag, so every entry they write carries the same prefix.
         */
        @JvmStatic
        fun logError(tag: String?, message: String) {
            Log.e(logTag(tag), message)
        }

        @JvmStatic
        fun logInfo(tag: String?, message: String) {
            Log.i(logTag(tag), message)
        }

        /**
         * Both ends are inclusive: 2 and 36 pass, while 1 or 37 throw.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }

        /**
         * Character.digit returns -1 for anything that is not a digit, and that is turned into an
         * exception here. Unicode decimal digits outside ASCII are also accepted.
         */
        @JvmStatic
        fun decimalDigitValue(c: Char): Int {
            val digit = Character.digit(c.code, 10)
            if (digit < 0) {
                throw IllegalArgumentException("Char $c is not a decimal digit")
            }
            return digit
        }

        /**
         * With ignoreCase, both characters are upper-cased first. Then the lower-case forms of
         * those results are compared, which catches letters whose upper-case forms differ but
         * whose lower-case forms agree.
         */
        @JvmStatic
        fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(c)
            val otherUpper = Character.toUpperCase(other)
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        /**
         * isSpaceChar adds the no-break spaces, such as U+00A0, that isWhitespace rejects.
         */
        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }
    }
}
