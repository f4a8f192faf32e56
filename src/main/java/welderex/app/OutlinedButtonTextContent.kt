/*
 * Row-scoped composable that shows the text in white, rendering null as an empty string.
 */
package welderex.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.OutlinedButtonTextContent(text:String?){
    Text(
        text = text ?: "",
        color = Color.White
    )
}
