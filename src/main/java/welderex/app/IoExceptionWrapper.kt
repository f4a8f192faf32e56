/*
 * Unchecked wrapper keeping the first IOException as its cause, plus a replaceable latest one.
 */
package welderex.app

import java.io.IOException

class IoExceptionWrapper(
  @JvmField
  val firstException: IOException,
) : RuntimeException(firstException) {
  @JvmField
  var lastException: IOException = firstException
}
