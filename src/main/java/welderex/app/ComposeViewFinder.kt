/*
 * Extensions on an inspector view root for getting its View and AbstractComposeView; both return
 * null for every receiver.
 */
package welderex.app

import android.view.View

import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForInspector

fun ViewRootForInspector.getView(): View? {
    return null
}

fun ViewRootForInspector.getComposeView(): AbstractComposeView? {
    return null
}
