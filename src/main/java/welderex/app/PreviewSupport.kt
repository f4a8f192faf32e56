package welderex.app

import androidx.compose.ui.tooling.data.SourceContext

object PreviewSupport {

    /**
     * Always false, whatever the context.
     */
    fun isEnabled(context: SourceContext): Boolean {
        return false
    }

}
