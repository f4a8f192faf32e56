/*
 * Declares callbacks for fetching data by title with an optional RecognitionCallback, refreshing,
 * checking support for an app, dismissing and releasing.
 */
package welderex.app

import com.welderex.framework.base.AppBaseApplication

interface BaseAppCallbacks {

    fun fetchData(title: String, isPinnedColumn: Boolean, callback: RecognitionCallback?)

    fun refresh()

    fun isSupported(app: AppBaseApplication): Boolean

    fun dismiss()

    fun release()

}
