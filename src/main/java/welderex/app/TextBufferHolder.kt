/*
 * Holds a mutable StringBuilder together with an optional TextOwner, which starts as null.
 */
package welderex.app

class TextBufferHolder {
  val buffer = StringBuilder()
  var owner: TextOwner? = null
}
