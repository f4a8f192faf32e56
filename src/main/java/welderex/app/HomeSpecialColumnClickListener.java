/*
 * Child-click handler for the home special-columns list. A click on an item's fl_column_item view
 * opens FuluStudyActivity for that item's dtype, with a clip-reveal transition from the clicked
 * view. The transition options are built before the id check, so they are computed for every child
 * click, including clicks the handler then ignores.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity;
import cn.telleto.android.digitize.module.home.adapter.HomeSpecialColumnsAdapter;
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment;
import cn.telleto.android.digitize.pojo.HomeModuleInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSpecialColumnClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final HomeColumnFragment fragment;

    public HomeSpecialColumnClickListener(HomeColumnFragment homeColumnFragment) {
        this.fragment = homeColumnFragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View childView, int i) {
        int i2 = 0;
        HomeColumnFragment homeColumnFragment = this.fragment;
        Intrinsics.checkNotNullParameter(homeColumnFragment, "this$0");
        // Passes the view's center as the start point and its full measured size as width and
        // height: a 200 by 100 view gives (100, 50, 200, 100).
        ActivityOptionsCompat options = ActivityOptionsCompat.makeClipRevealAnimation(childView, childView.getMeasuredWidth() / 2, childView.getMeasuredHeight() / 2,
                childView.getMeasuredWidth(), childView.getMeasuredHeight());
        Intrinsics.checkNotNullExpressionValue(options, "makeClipRevealAnimation(…dHeight\n                )");
        Integer valueOf = childView != null ? Integer.valueOf(childView.getId()) : null;
        // The instanceof check lets the cast below hold; other adapters or other child ids do
        // nothing.
        if (valueOf != null && valueOf.intValue() == R.id.fl_column_item && (baseQuickAdapter instanceof HomeSpecialColumnsAdapter)) {
            HomeModuleInfo.HomeModuleIntroInfo homeModuleIntroInfo =
                    (HomeModuleInfo.HomeModuleIntroInfo) ((HomeSpecialColumnsAdapter) baseQuickAdapter).getItem(i);
            // When getItem yields null, nothing opens.
            if (homeModuleIntroInfo != null) {
                Intent intent = new Intent(homeColumnFragment.getContext(), FuluStudyActivity.class);
                // The item's dtype is the only extra, under the key extra_fulu_key.
                intent.putExtra("extra_fulu_key", homeModuleIntroInfo.getDtype());
                // Started from the fragment with the options bundle, so the reveal transition
                // applies.
                homeColumnFragment.startActivity(intent, options.toBundle());
            }
        }
    }
}
