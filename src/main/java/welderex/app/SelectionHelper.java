/*
 * Single static helper over two TextFieldPreparedSelection objects; the reset acts on the first
 * argument and the length comes from the second, so the argument order matters.
 */
package welderex.app;

import androidx.compose.foundation.text2.input.internal.TextFieldPreparedSelection;

// 选择辅助类
public final class SelectionHelper {

    // 重置第一个选择的缓存 X 坐标，并返回第二个选择的文本长度
    public static int resetAndMeasure(TextFieldPreparedSelection selection, TextFieldPreparedSelection state) {
        selection.textPreparedSelectionState.resetCachedX();
        return state.text.length();
    }
}
