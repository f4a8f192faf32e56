/*
 * Abstract closeable image input that exposes its bytes as a ByteSource, which may throw
 * IOException, and may return optional metadata.
 */
package welderex.app

import coil.annotation.ExperimentalCoilApi

import java.io.Closeable
import java.io.IOException

abstract class ImageSource : Closeable {

    @Throws(IOException::class)
    abstract fun source(): ByteSource

    abstract fun metadata(): Metadata?

    @ExperimentalCoilApi
    abstract class Metadata

}
