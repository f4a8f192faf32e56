/*
 * Opens the study screen for a column item tapped on the home column screen. On each child click
 * it builds a clip-reveal animation centred on the clicked view. Only when the clicked view is the
 * column item and the adapter is a HomeSpecialColumnsAdapter does it take the item at that
 * position and start FuluStudyActivity, passing the item's dtype under "extra_fulu_key".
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

public final class HomeColumnItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final HomeColumnFragment fragment;

    public HomeColumnItemClickListener(HomeColumnFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The reveal starts at the view's centre and grows to its full measured size, so a 200x100
		// view reveals from (100, 50); it is built before the id check, so every click creates
		// one.
		ActivityOptionsCompat compat = ActivityOptionsCompat.makeClipRevealAnimation(view, view.getMeasuredWidth() / 2,
				view.getMeasuredHeight() / 2, view.getMeasuredWidth(), view.getMeasuredHeight());
		if (view.getId() == R.id.fl_column_item && adapter instanceof HomeSpecialColumnsAdapter) {
			HomeModuleInfo.HomeModuleIntroInfo item = (HomeModuleInfo.HomeModuleIntroInfo) ((HomeSpecialColumnsAdapter) adapter)
					.getItem(position);
			// A null item starts nothing.
			if (item != null) {
				Intent intent = new Intent(fragment.getContext(), FuluStudyActivity.class);
				intent.putExtra("extra_fulu_key", item.getDtype());
				fragment.startActivity(intent, compat.toBundle());
			}
		}
	}
}
