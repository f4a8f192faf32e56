/*
 * Handles view clicks by running one of several screen actions picked by an integer code, with the
 * target cast to the class that action needs. Codes 1, 2, 4, 7 and 8 each act, and any other code
 * makes a click do nothing. Code 1 opens the collection edit screen tagged with the type of the
 * current tab, code 2 posts zero to the home view model's update count, code 4 shows the user
 * privacy policy, code 7 pops the parent back stack, and code 8 toggles an overlay.
 */
package welderex.app;

import android.content.Intent;
import android.view.View;

import cn.telleto.android.digitize.databinding.ActivityMyCollectionBinding;
import cn.telleto.android.digitize.module.collection.ui.CollectionActivity;
import cn.telleto.android.digitize.module.collection.ui.CollectionEditActivity;
import cn.telleto.android.digitize.module.home.column.StudyColumnFragment;
import cn.telleto.android.digitize.module.set.ui.SettingActivity;

import com.welderex.lib.ocr.OcrHistoryDetailFragment;
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityPhotoTranslationBinding;
import com.welderex.policy.api.WelderexUserPolicyApi;

import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickActionListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {
            // The target must be a CollectionActivity, and the extra sent depends on how many tabs
            // the pager adapter holds and which one is current.
            case 1:
                CollectionActivity collectionActivity = (CollectionActivity) this.target;
                Intrinsics.checkNotNullParameter(collectionActivity, "this$0");
                Intent intent = new Intent(collectionActivity, CollectionEditActivity.class);
                FragmentTabAdapter fragmentTabAdapter = collectionActivity.getPagerAdapter();
                // With two tabs, tab 0 maps to item type 1 and tab 1 to type 5; with three tabs,
                // tab 0 maps to 1, tab 1 to 7 and tab 2 to 5, while a null adapter, any other tab
                // count or an unmatched tab leaves the extra unset.
                if (fragmentTabAdapter != null && fragmentTabAdapter.getCount() == 2) {
                    if (((ActivityMyCollectionBinding) collectionActivity.getBinding()).viewPager.getCurrentItem() == 0) {
                        intent.putExtra("extra_item_type", 1);
                    } else if (((ActivityMyCollectionBinding) collectionActivity.getBinding()).viewPager.getCurrentItem() == 1) {
                        intent.putExtra("extra_item_type", 5);
                    }
                } else {
                    FragmentTabAdapter fragmentTabAdapter2 = collectionActivity.getPagerAdapter();
                    if (fragmentTabAdapter2 != null && fragmentTabAdapter2.getCount() == 3) {
                        if (((ActivityMyCollectionBinding) collectionActivity.getBinding()).viewPager.getCurrentItem() == 0) {
                            intent.putExtra("extra_item_type", 1);
                        } else if (((ActivityMyCollectionBinding) collectionActivity.getBinding()).viewPager.getCurrentItem() == 1) {
                            intent.putExtra("extra_item_type", 7);
                        } else if (((ActivityMyCollectionBinding) collectionActivity.getBinding()).viewPager.getCurrentItem() == 2) {
                            intent.putExtra("extra_item_type", 5);
                        }
                    }
                }
                // The edit screen is started in every case, even when no item type was added.
                collectionActivity.startActivity(intent);
                return;
            case 2:
                StudyColumnFragment studyColumnFragment = (StudyColumnFragment) this.target;
                StudyColumnFragment.Companion columnCompanion = StudyColumnFragment.Companion;
                Intrinsics.checkNotNullParameter(studyColumnFragment, "this$0");
                // Resets the home view model's update count by posting 0 to it.
                studyColumnFragment.getHomeViewModel().getCountNeedUpdate().postValue(0);
                return;
            case 4:
                SettingActivity settingActivity = (SettingActivity) this.target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // The settings activity is the context the policy is shown from, passed with the
                // fixed code 10032.
                WelderexUserPolicyApi.Companion.showUserPrivacyPolicy(settingActivity, "10032");
                return;
            case 7:
                OcrHistoryDetailFragment ocrHistoryDetailFragment = (OcrHistoryDetailFragment) this.target;
                int defaultPosition = OcrHistoryDetailFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(ocrHistoryDetailFragment, "this$0");
                // Pops the top entry of the parent fragment manager's back stack rather than the
                // fragment's own child stack.
                ocrHistoryDetailFragment.getParentFragmentManager().popBackStack();
                return;
            case 8: {
                int i2 = 0;
                int i3 = 1;
                // Here the target is a view binding, not an activity or fragment, and only its
                // overlay view is used.
                ActivityPhotoTranslationBinding activityPhotoTranslationBinding = (ActivityPhotoTranslationBinding) this.target;
                Intrinsics.checkNotNullParameter(activityPhotoTranslationBinding, "$this_with");
                View view2 = activityPhotoTranslationBinding.overlay;
                // toggles between VISIBLE and GONE
                if (view2.getVisibility() != View.VISIBLE) {
                    // i3 stays 1 only when the overlay is visible, which then sets GONE and hides it.
                    // Otherwise i2 stays 0 and the overlay shows.
                    i3 = 0;
                }
                if (i3 != 0) {
                    i2 = View.GONE;
                }
                view2.setVisibility(i2);
                return;
            }
        }
    }
}
