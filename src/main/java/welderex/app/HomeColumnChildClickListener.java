/*
 * Routes child-view clicks in the home column list to activities. Every launch uses a clip-reveal
 * animation that grows from the clicked view's center. For example, a 200×100 view starts the
 * reveal at (100, 50) and ends at 200×100. The add-column button opens the scene image screen. A
 * column item in a HomeSpecialColumnsAdapter opens either a scene image viewer with a
 * shared-element transition, when its dtype is "103", or the study screen keyed by that dtype. A
 * click from any other view id or adapter does nothing.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity;
import cn.telleto.android.digitize.module.home.adapter.HomeSpecialColumnsAdapter;
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment;
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel;
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageActivity;
import cn.telleto.android.digitize.module.sceneimage.ui.SceneImageShowActivity;
import cn.telleto.android.digitize.pojo.DictWord;
import cn.telleto.android.digitize.pojo.HomeModuleInfo;
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles child clicks for the home column recycler items.
 */
public final class HomeColumnChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final HomeColumnFragment fragment;

    public HomeColumnChildClickListener(HomeColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int type = 0;
        HomeColumnFragment hostFragment = fragment;
        Intrinsics.checkNotNullParameter(hostFragment, "this$0");

        // The options are built before the view id is checked, so they are created even for clicks
        // that lead nowhere.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeClipRevealAnimation(
                view,
                view.getMeasuredWidth() / 2,
                view.getMeasuredHeight() / 2,
                view.getMeasuredWidth(),
                view.getMeasuredHeight()
        );
        Intrinsics.checkNotNullExpressionValue(options, "makeClipRevealAnimation(\u2026dHeight\n                )");

        Integer id = view.getId();
        if (id != null && id.intValue() == R.id.btn_add_column) {
            hostFragment.startActivity(new Intent(hostFragment.getContext(), SceneImageActivity.class), options.toBundle());
            return;
        }

        if (id != null && id.intValue() == R.id.fl_column_item && (adapter instanceof HomeSpecialColumnsAdapter)) {
            // The position comes from the adapter callback; a null item ends the click without any
            // launch.
            HomeModuleInfo.HomeModuleIntroInfo item = ((HomeSpecialColumnsAdapter) adapter).getItem(position);
            if (item == null) {
                return;
            }

            String dtype = item.getDtype();
            if (Intrinsics.areEqual(dtype, "103")) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_graphic_word);
                // The image view inside the clicked item becomes the shared element under the
                // transition name "scene_image_name-1".
                ActivityOptionsCompat sceneOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        hostFragment.requireActivity(),
                        imageView,
                        "scene_image_name-1"
                );
                Intrinsics.checkNotNullExpressionValue(sceneOptions, "makeSceneTransitionAnima\u2026                        )");

                // This reads the view model's current discrimination info rather than the clicked
                // item. The viewer opens only when the info, its image and the composite picture
                // name are all non-null, and otherwise the click is silently dropped.
                WordDiscriminationInfo info = hostFragment.getSceneImageVm().getDiscriminationInfo().getValue();
                if (info != null) {
                    String uwid = info.getUwid();
                    DictWord.DictImageInfo imgInfo = info.getImg();
                    if (imgInfo != null) {
                        String compPic = imgInfo.getCompPic();
                        if (compPic != null) {
                            Intent intent = new Intent(hostFragment.getContext(), SceneImageShowActivity.class);
                            intent.putExtra("extra_file_name", compPic);
                            // The uwid is passed as is, so it may be null even when the picture
                            // name is present.
                            intent.putExtra("extra_word_uwid", uwid);
                            hostFragment.startActivity(intent, sceneOptions.toBundle());
                        }
                    }
                }
            } else {
                Intent intent = new Intent(hostFragment.getContext(), FuluStudyActivity.class);
                // Every dtype other than "103" goes to the study screen, with the raw dtype as its
                // key extra.
                intent.putExtra("extra_fulu_key", item.getDtype());
                hostFragment.startActivity(intent, options.toBundle());
            }
        }
    }
}
