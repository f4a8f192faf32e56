/*
 * Renders the lazy-list row at an index: the item's title through AiComponents, with a lambda
 * bound to its id, the click handler and groups, followed by a divider.
 */
package welderex.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LazyItemContent(private val items:List<LazyItem>,private val itemContent: ClickHandler2,private val groups:List<Any>) {

    @Composable
    fun LazyItemScope.Content(index:Int){
        // Throws if index is outside items.
        val item = items[index]
        AiComponents(item.title,ItemContentLambda(item.id,itemContent,groups))
        Divider(modifier = Modifier.padding(horizontal = 10.dp),color = Colors.dividerColor, thickness = 1.dp, startIndent = 0.dp)
    }
}
