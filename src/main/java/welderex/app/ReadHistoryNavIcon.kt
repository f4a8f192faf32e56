/*
 * Returns a row-scoped composable showing an IconButton whose click calls onBack and whose icon is
 * ReadHistoryComposables.iconContent.
 */
package welderex.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

fun readHistoryNavIcon(
    onBack: () -> Unit
): @Composable RowScope.() -> Unit = {
    IconButton(
        onClick = { onBack() },
        content = ReadHistoryComposables.iconContent,
    )
}
