/*
 * Handles a tap on an OCR history item. In edit mode the tap only toggles the item's checked flag,
 * redraws that row and refreshes the activity's select button. Otherwise it builds a detail
 * fragment that carries the position and stores it on the activity. It then swaps that fragment
 * into the container with a shared-element transition from the tapped view and adds the change to
 * the back stack.
 */
package com.welderex.lib.ocr

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.lib.ocr.bean.OcrTranslationInfo
import com.welderex.log.api.WelderexLogApi
import welderex.app.OcrHistoryAdapter

class HistoryItemClickHandler(
    private val adapter: OcrHistoryAdapter,
    private val activity: OcrHistoryActivity
) : (View, OcrTranslationInfo, Int) -> Unit {

    override fun invoke(view: View, ocrTranslationInfo: OcrTranslationInfo, position: Int) {
        if (adapter.isEditMode) {
            ocrTranslationInfo.checked = !ocrTranslationInfo.checked
            adapter.notifyItemChanged(position)
            activity.updateSelectButton()
            return
        }

        activity.detailFragment = OcrHistoryDetailFragment().apply {
            arguments = bundleOf(
                "bundle_position" to position
            )
        }

        // A view without a transition name falls back to one built from the position, so position
        // 4 gives imageTransition4. The same name is also used as the fragment tag.
        val transitionName = androidx.core.view.ViewCompat.getTransitionName(view)
            ?: "imageTransition$position"

        WelderexLogApi.info(activity.logTag(), "点击transitionName：$transitionName")

        activity.supportFragmentManager.beginTransaction().apply {
            addSharedElement(view, transitionName)
            setReorderingAllowed(true)
            replace(R.id.fragment_container, activity.detailFragment!!, transitionName)
            addToBackStack(null)
            commit()
        }
    }
}
