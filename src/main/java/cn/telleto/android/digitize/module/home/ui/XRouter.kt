package cn.telleto.android.digitize.module.home.ui

/** Route paths of the app's pages. */
object XRouter {
    /** The page where a user adds a course (book) of their own. */
    const val URI_MY_ADD_BOOK = "/memorize/add_book"
}
