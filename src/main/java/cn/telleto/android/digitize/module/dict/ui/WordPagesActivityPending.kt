package cn.telleto.android.digitize.module.dict.ui

// Kept out of the build (listed in excluded-sources.txt): the share branch of
// WordPagesActivity.onClick, moved here verbatim. It opens DialogShareContent with a
// ShareContentData, the word-content share dialog and its share chain, which are not in the
// start cluster. It goes back into onClick's `when` once those exist.

import android.widget.FrameLayout
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogShareContent
import welderex.app.ShareContentData
import welderex.app.ShowSwipeTargetAction

            R.id.iv_word_share -> {
                pagerAdapter?.fragmentCacheMap?.get(currentUwid)?.let {
                    if (it.wordUwid.isNullOrEmpty()) {
                        return
                    }
                    val uwid = it.wordUwid!!
                    // The page's swipe_target content is cleared while the share dialog is open;
                    // ShowSwipeTargetAction receives the page as the dismiss callback.
                    it.requireView().findViewById<FrameLayout>(R.id.swipe_target).apply {
                        removeAllViews()
                    }
                    val dictType = it.viewModel.queryDictType(it.wordUwid)
                    val dialog = it.activity?.let { activity ->
                        DialogShareContent().apply {
                            param = "1"
                            param2 = ShareContentData(uwid, dictType)
                            show(activity.supportFragmentManager, "DialogShareContent")
                        }
                    }
                    dialog?.dismissCallback = ShowSwipeTargetAction(it)
                }

            }
