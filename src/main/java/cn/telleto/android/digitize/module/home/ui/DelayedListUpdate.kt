/*
 * Waits 600 ms, then gives the list to the activity's adapter and expands all its items.
 */
package cn.telleto.android.digitize.module.home.ui

import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.delay

suspend fun MemorizeSelectionActivity.DelayedListUpdate(list: List<MultiItemEntity>) {
    delay(600)
    adapter?.setNewData(list)
    adapter?.expandAll()
}
