package welderex.app

/** Tells its listeners that what they show must be drawn again (written from TextViewInvalidator). */
interface InvalidateNotifier {
    interface Listener {
        fun onInvalidate()
    }
}
