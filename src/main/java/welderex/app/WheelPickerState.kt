package welderex.app

import androidx.compose.foundation.lazy.LazyListState

/** The wheel picker's list and where its items stand against the wheel's middle. */
class WheelPickerState(val lazyListState: LazyListState) {

    /** How far (px) item [index]'s middle stands from the viewport's middle; 0 while it is not laid out. */
    fun offsetOf(index: Int): Int {
        val layoutInfo = lazyListState.layoutInfo
        val item = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } ?: return 0
        val middle = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
        return item.offset + item.size / 2 - middle
    }
}
