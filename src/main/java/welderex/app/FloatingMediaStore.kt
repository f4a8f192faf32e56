package welderex.app

/** Where the floating media player was last left on the screen; (0, 0) while it has not been moved. */
class FloatingMediaStore {
    var lastX = 0F
    var lastY = 0F

    companion object {
        val instance: FloatingMediaStore by lazy { FloatingMediaStore() }
    }
}
