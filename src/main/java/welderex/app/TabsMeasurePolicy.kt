/*
 * Measure policy for a SubcomposeLayout. Tabs are subcomposed and measured first to fix the row
 * size, then placed left to right, with a TabIndicatorState recorded for each. The indicator and
 * the containerSize slot are subcomposed only after that, because the slot needs the finished
 * offset list.
 */
package welderex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

class TabsMeasurePolicy(
    val paddingStart: Dp,
    val paddingEnd: Dp,
    val tabsContent: @Composable () -> Unit,
    val tabIndicator: @Composable () -> Unit,
    val tabState: TabState,
    val selectedTabIndex: Int,
    val containerSize: @Composable (List<TabIndicatorState>) -> Unit,
    val totalSize: Int
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
    override fun invoke(
        scope: SubcomposeMeasureScope,
        constraints: Constraints
    ): MeasureResult {
        val minOffsetPx = scope.run { paddingStart.roundToPx() }
        val maxTabOffsetPx = scope.run { paddingEnd.roundToPx() }
        var maxHeight = 0
        // Every tab is measured at least paddingStart pixels wide, keeping the incoming maximum
        // sizes.
        val tabsConstraints = constraints.copy(
            minWidth = minOffsetPx
        )
        val tabPlaceables = scope.subcompose(TabBarPart.Tabs, tabsContent)
            .map { it.measure(tabsConstraints) }
        // Row width is paddingEnd on both sides plus all tab widths, and height is the tallest
        // tab; for example, with paddingEnd 16 px and tabs 100 and 80 px wide, the row is 212 px.
        var tabRowWidth = maxTabOffsetPx * 2
        tabPlaceables.forEach {
            tabRowWidth += it.width
            maxHeight = maxOf(maxHeight, it.height)
        }

        return scope.layout(tabRowWidth, maxHeight) {
            val tabOffsets = mutableListOf<TabIndicatorState>()
            // The indicator width drops one paddingEnd margin, which is 196 px in the example.
            val tabContainerWidth = tabRowWidth - maxTabOffsetPx
            // Place tabs
            var left = maxTabOffsetPx
            // Tabs start at x = paddingEnd, so the example places them at 16 and 116; only the tab
            // at selectedTabIndex is flagged as selected.
            tabPlaceables.forEachIndexed { index, tabPlaceable ->
                assert(totalSize == tabPlaceables.size) { "wrong index" }
                tabOffsets.add(
                    TabIndicatorState(
                        IntOffset(left, 0),
                        tabPlaceable,
                        index == selectedTabIndex
                    )
                )
                tabPlaceable.placeRelative(left, 0)
                left += tabPlaceable.width
            }
            scope.subcompose(TabBarPart.Indicator, tabIndicator)
                .forEach {
                    it.measure(Constraints.fixedWidth(tabContainerWidth)).placeRelative(0, 0)
                }
            // The slot is measured with the original constraints and placed with place, so unlike
            // the tabs it is not mirrored in right-to-left layouts; its size does not change the
            // row size.
            scope.subcompose(TabBarPart.TabsOffset) {
                containerSize(tabOffsets)
            }
                .forEach {
                    it.measure(constraints).place(0, 0)
                }
        }
    }
}
