/*
 * Maps a vertical arrangement to its spacing, but both functions ignore the arrangement they are
 * given.
 */
package welderex.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object LayoutSpacing {
    fun spacingForLayout(layout: Arrangement.Vertical): Dp {
        return defaultSpacing(layout)
    }

    // Always zero, whatever the arrangement
    fun defaultSpacing(layout: Arrangement.Vertical): Dp {
        return 0.dp
    }
}
