/*
 * Dialog callback that starts login from the fragment's host activity through the application
 * instance, ignoring which dialog fired it.
 */
package cn.telleto.android.digitize.module.lesson.ui

import android.content.DialogInterface
import cn.telleto.android.digitize.app.BaseApplication
import kotlin.jvm.internal.Lambda

class ReviewWordsListFragmentDialogAction(private val fragment: ReviewWordsListFragment) : Lambda<Unit>(1), Function1<DialogInterface?, Unit> {
    override fun invoke(di: DialogInterface?) {
        BaseApplication.instance
        BaseApplication.instance.startLogin(fragment.activity, null, null)
    }
}
