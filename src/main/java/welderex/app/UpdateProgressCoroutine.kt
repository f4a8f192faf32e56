/*
 * Builds a coroutine body that stores the integer percentage current*100/total in the fragment's
 * progress; 3 of 8 gives 37, and a total of zero throws ArithmeticException.
 */
package welderex.app

import cn.telleto.android.digitize.module.init.ui.InitLoadingFragment

import kotlinx.coroutines.CoroutineScope

fun updateProgress(
    current: Int,
    total: Int,
    fragment: InitLoadingFragment
): suspend CoroutineScope.() -> Unit = {
    val value = current * 100 / total
    fragment.progress.set(value)
}
