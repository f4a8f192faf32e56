package welderex.app

/**
 * True when this tap comes less than 500 ms after the last one counted, which it then ignores;
 * otherwise the tap is counted (in lastClickTime) and false is returned.
 */
fun isFastDoubleClick(): Boolean {
    val now = System.currentTimeMillis()
    if (now - lastClickTime in 0 until 500) {
        return true
    }
    lastClickTime = now
    return false
}
