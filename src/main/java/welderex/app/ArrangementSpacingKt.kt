/*
 * Both functions ignore the given arrangement and return 0.dp; defaultSpacing simply forwards to
 * zeroSpacing.
 */
package welderex.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun defaultSpacing(vertical: Arrangement.HorizontalOrVertical): Dp {
    return zeroSpacing(vertical)
}

fun zeroSpacing(vertical: Arrangement.HorizontalOrVertical): Dp {
    return 0.dp
}
