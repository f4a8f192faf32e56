/*
 * Composable wrapper that hands the labels and the selectedTextStyle handler straight to
 * TabLabels.
 */
package welderex.app

import androidx.compose.runtime.Composable

@Composable
fun TabLabelsContent(
    labelList: List<String>?, // 若是null，则默认是长度为0的空list
    selectedTextStyle: ClickHandler2,
) {
    TabLabels(
        list = labelList ?: emptyList(), // 如果为null，则默认为空
        selectedTextStyle = selectedTextStyle
    )
}
