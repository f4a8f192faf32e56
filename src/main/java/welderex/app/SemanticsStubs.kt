/*
 * Reports false for both semantics merging and clearing, whatever node is passed.
 */
package welderex.app

import androidx.compose.ui.node.SemanticsModifierNode

object SemanticsStubs {
    @JvmStatic
    fun isSemanticsMerging(node: SemanticsModifierNode): Boolean = false

    @JvmStatic
    fun isSemanticsClearing(node: SemanticsModifierNode): Boolean = false
}
