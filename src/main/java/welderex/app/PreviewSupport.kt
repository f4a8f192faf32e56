/*
 * Reports whether preview support is enabled for a source context; it always answers false and
 * ignores the context.
 */
package welderex.app

import androidx.compose.ui.tooling.data.SourceContext
import androidx.compose.ui.tooling.data.UiToolingDataApi

object PreviewSupport {

    @OptIn(UiToolingDataApi::class)
    fun isEnabled(context: SourceContext): Boolean {
        return false
    }

}
