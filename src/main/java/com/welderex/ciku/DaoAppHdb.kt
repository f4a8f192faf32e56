package com.welderex.ciku

/**
 * The app's dictionary data (the word library).
 */
object DaoAppHdb {

    /**
     * Whether the dictionary data comes cut into page slices (for the sliced word page). The data
     * shipped with this build is whole entry pages, so entries open in the ordinary word page.
     */
    fun isPageSliceSupported(): Boolean = false
}
