/*
 * Child-click handler for a course content list. A click on the ll_calligraphy_play view plays the
 * item at that position by its id, with Boolean.FALSE as the second argument; clicks on other
 * children are ignored.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.home.ui.HomeModuleWanXianChuActivity;
import cn.telleto.android.digitize.pojo.CourseContentDataInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public final class CalligraphyPlayClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final HomeModuleWanXianChuActivity activity;

    public CalligraphyPlayClickListener(HomeModuleWanXianChuActivity homeModuleWanXianChuActivity) {
        this.activity = homeModuleWanXianChuActivity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View childView, int i) {
        int i2 = HomeModuleWanXianChuActivity.DEFAULT_VALUE;
        HomeModuleWanXianChuActivity homeModuleWanXianChuActivity = this.activity;
        Intrinsics.g(homeModuleWanXianChuActivity, "this$0");
        // A null child view gives a null id, so the click is ignored.
        Integer num = childView != null ? Integer.valueOf(childView.getId()) : null;
        if (num != null && num.intValue() == R.id.ll_calligraphy_play) {
            List data = baseQuickAdapter != null ? baseQuickAdapter.getData() : null;
            // The position indexes the adapter's data list directly; a null adapter or data list
            // yields no item.
            Object valueOf = data != null ? data.get(i) : null;
            CourseContentDataInfo courseContentDataInfo = null;
            // An item that is not CourseContentDataInfo still triggers playCalligraphy, but with a
            // null id.
            if (valueOf instanceof CourseContentDataInfo) {
                courseContentDataInfo = (CourseContentDataInfo) valueOf;
            }
            homeModuleWanXianChuActivity.playCalligraphy(courseContentDataInfo != null ? courseContentDataInfo.getId() : null,
                                            Boolean.FALSE);
        }
    }
}
