package welderex.app

/** The keyboard of the free build for educational devices. */
object CdspKeyboardConfig {
    /** The search screen's keyboard type on educational devices. */
    const val CDSP_KEYBOARD_TYPE: Int = 1
}
