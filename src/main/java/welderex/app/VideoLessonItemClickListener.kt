/*
 * Handles taps in the microlesson list. A free item, or any item when the authorization check
 * passes, opens the video player with an extra built from the item and the activity's lesson info.
 * Every other case shows the purchase dialog from the view model.
 */
package welderex.app

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.module.home.ui.VideoMicrolessonActivity
import cn.telleto.android.digitize.module.home.ui.VideoPlayerActivity1
import cn.telleto.android.digitize.pojo.VideoMicrolessonContentInfo
import cn.telleto.android.digitize.pojo.VideoPlayExtraData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welderex.framework.api.WelderexAppAuthApi

/**
 * [VideoMicrolessonActivity]の[BaseQuickAdapter.OnItemClickListener]の実装クラス
 * @param activity Activity
 */
class VideoLessonItemClickListener(private val activity: VideoMicrolessonActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The safe cast gives null for a null adapter, a missing item or an item of another type,
        // and the tap is then ignored.
        val videoMicrolessonContentInfo = adapter?.getItem(position) as? VideoMicrolessonContentInfo
        if (videoMicrolessonContentInfo != null) {
            // A null isFree counts as not free. Because of short-circuit evaluation, the
            // authorization check runs only for items that are not free.
            if ((videoMicrolessonContentInfo.isFree == true) ||
                (WelderexAppAuthApi.isAuthorize("2568192", false))
            ) {
                val extra = VideoPlayExtraData(videoMicrolessonContentInfo.videoid)
                // dtype and grant stay null when the view model has no microlesson info.
                extra.dtype = activity.viewModel.microlessonInfo?.dtype
                extra.grant = activity.viewModel.microlessonInfo?.grant
                extra.lessonId = videoMicrolessonContentInfo.id
                val intent = Intent(activity.context, VideoPlayerActivity1::class.java)
                intent.putExtra("extra_data", extra)
                intent.putExtra(
                    "EXTRA_PAGE",
                    "extra_page_info"
                )
                // The activity receives the player's result under this request code.
                activity.startActivityForResult(intent, 4626)
            } else {
                // 提示购买
                activity.viewModel.showPurchaseDialog(
                    activity,
                    120
                )
            }
        }
    }
}
