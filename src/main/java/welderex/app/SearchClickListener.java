/*
 * Handles clicks on child views in a VideoMicrolessonActivity list. It acts only when the clicked
 * child is the search icon and the item at that position is a VideoMicrolessonContentInfo. In that
 * case it builds a WordExtraInfo from the item's parent uwid, sets gtype "10032" and opens the
 * word page through the activity. Any other view, any other item type, or a null adapter or view
 * does nothing.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.base.BaseActivity;
import cn.telleto.android.digitize.module.home.ui.VideoMicrolessonActivity;
import cn.telleto.android.digitize.pojo.VideoMicrolessonContentInfo;
import cn.telleto.android.digitize.pojo.WordExtraInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class SearchClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public SearchClickListener(VideoMicrolessonActivity videoMicrolessonActivity) {
        mActivity = videoMicrolessonActivity;
    }

    public final VideoMicrolessonActivity mActivity;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        int i2 = VideoMicrolessonActivity.$r8$clinit;
        BaseActivity this$0 = mActivity;
        NullChecks.checkParameter(this$0, "this$0");
        Object item = adapter != null ? adapter.getItem(i) : null;
        VideoMicrolessonContentInfo mVideoContent = item instanceof VideoMicrolessonContentInfo ? (VideoMicrolessonContentInfo) item : null;
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.iv_search && mVideoContent != null) {
            WordExtraInfo item1 = new WordExtraInfo(mVideoContent.getParentUwid());
            item1.setGtype("10032");
            this$0.openWordPageForInfo(item1);
        }
    }

}
