/*
 * A BinaryWriter that ignores every request and response, writing nothing.
 */
package welderex.app

internal class EmptyResponseCallback() : BinaryWriter {
  override fun write(requestInfo : RequestInfo?, response : HttpResponse) {}
}
