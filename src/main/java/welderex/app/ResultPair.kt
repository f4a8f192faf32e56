/*
 * Holds an optional response payload and an optional HTTP response together.
 */
package welderex.app

class ResultPair(
  @JvmField
  val first: ResponseData?,
  @JvmField
  val second: HttpResponse?,
)
