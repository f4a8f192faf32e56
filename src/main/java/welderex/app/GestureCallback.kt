/*
 * Receives the press and drag positions of a pointer gesture, and its release.
 */
package welderex.app

interface GestureCallback {
    fun onPress(x: Float, y: Float)
    fun onRelease()
    fun onDrag(x: Float, y: Float)
}
