package welderex.app

/**
 * Switches of how the app keeps its data.
 */
object FeatureFlags {
    /**
     * Local mode keeps the module intros in the module API's store (filled by combine_update)
     * instead of table_app_module_info. This build keeps them in the table, filled from the
     * bundled home structure and the price answers.
     */
    const val LocalModeFlag: Boolean = false

    /** The search screen's keyboard for Chinese input (characters, pinyin and radicals). */
    const val KEYBOARD_TYPE_CHN: Int = 0
}
