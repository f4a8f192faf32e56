/*
 * One click listener shared by several screens. The constructor takes an owning object and an int
 * type, and onClick casts that object to the class the type selects and runs that screen's action.
 * Types 0 to 6 add a collection category from a fragment, open word search, switch a review tab,
 * handle a robot chat entry, add a collection from a dialog, submit a picker and close a user-info
 * page. Any other type builds OCR options and starts the OCR engine. The target's runtime class
 * must match its type, or the cast throws ClassCastException.
 */
package welderex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.telleto.android.digitize.app.BaseApplication;
import cn.telleto.android.digitize.module.collection.ui.CollectionContentFragment;
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity;
import cn.telleto.android.digitize.module.home.ui.CourseKeywordLearningFragment;
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit;
import cn.telleto.android.digitize.module.robot.ui.RobotChatListFragment;
import cn.telleto.android.digitize.pojo.ChatRobotInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection;
import cn.telleto.android.digitize.widgets.dialog.DialogBianxiShow;

import com.welderex.account.ui.WelderexSetUserInfoWebActivity;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.lib.ocr.OcrRecognitionActivity;

// 调度点击监听器 - 按类型分发多个页面的点击事件
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and must agree with the runtime class of target.
     */
    public final int type;
    public final Object target; // 目标对象引用

    public DispatchClickListener(Object target, int type) {
        this.type = type; this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: // CollectionContentFragment中的添加收藏分类按钮
                final CollectionContentFragment collectionFragment = (CollectionContentFragment) this.target;

                // Users who are not logged in are sent to login instead, unless the
                // educational-devices free mode is on; in that mode the input dialog opens without
                // an account.
                if (!WelderexAppAccountApi.Companion.isLogin() && !WelderexAppEnvApi.Companion.isEducationalDevicesFreeApp()) {
                    BaseApplication.Companion.getInstance();
                    BaseApplication.getInstance().startLogin(collectionFragment.getActivity(), null, null);
                    return;

                } else {
                    final Context context = collectionFragment.getContext();
                    // The callback is built around this fragment and is handed to the shared input
                    // dialog, together with two string resources.
                    CollectionContentFragment.NameInputCallback nameInputCallback = new CollectionContentFragment.NameInputCallback(collectionFragment);

                    AppNavigator.Companion.showInputDialog(context, R.string.add_collection, R.string.category_add_cateName_isNull, nameInputCallback);
                    return;
                }


            case 1: {
                // CourseKeywordLearningFragment中的搜索按钮
                // 打开单词搜索页面
                CourseKeywordLearningFragment learningFragment = (CourseKeywordLearningFragment) this.target;

                Context learningContext = learningFragment.getContext();
                Intent intent = new Intent(learningContext, WordSearchActivity.class);
                learningFragment.startActivity(intent);
                return;
            }
            case 2:
                StudyReviewFragmentSplit split = (StudyReviewFragmentSplit) this.target;

                split.switchTab(TabType.TAB_MASTERD);
                return;
            case 3: {
                // RobotChatListFragment中的机器人条目点击
                final RobotChatListFragment chatListFragment = (RobotChatListFragment) this.target;

                // The history panel is closed on every click in this branch, before the tag is
                // examined, so even a view with no robot tag closes it.
                chatListFragment.closeHistoryPanel();

                Object tag = view.getTag();
                // Robot data comes from the clicked view's tag; a missing tag, or a tag of another
                // type, gives null and the click does nothing more.
                ChatRobotInfo chatRobotInfo = tag instanceof ChatRobotInfo ? (ChatRobotInfo) tag : null;

                if (chatRobotInfo != null) {
                    final int robotType = chatListFragment.robotType;
                    // robotType selects the action: 9 shows DialogBianxiShow for the entry's
                    // search key, 2 opens word detail for that key, and any other value does
                    // nothing further.
                    if (robotType == 9) {
                        final String searchKey = chatRobotInfo.getSearchKey();
                        // A null or empty search key ends the click without showing the dialog.
                        if (!(searchKey == null || searchKey.length() == 0)) {
                            final DialogBianxiShow dialog = new DialogBianxiShow();
                            Bundle bundle = new Bundle();
                            // The key travels in the fragment arguments, which Android restores
                            // when the dialog fragment is re-created.
                            bundle.putString("extra_key", searchKey);
                            dialog.setArguments(bundle);

                            // The child fragment manager ties the dialog to this fragment, and the
                            // tag lets it be found again by name.
                            FragmentManager childFragmentManager = chatListFragment.getChildFragmentManager();
                            String key = "DialogBianxiShow";
                            dialog.show(childFragmentManager, key);
                            return;
                        }
                        return;

                    } else if (robotType == 2) {
                        // Unlike type 9, the search key is passed on here without a null or empty
                        // check.
                        AppNavigator.Companion.showWordDetail(chatListFragment, chatRobotInfo.getSearchKey());
                    }
                    return;
                }
                return;
            }
            // Opens the same input dialog as type 0, but from the add-collection dialog and with
            // no login check.
            case 4:
                DialogAddCollection addCollection = (DialogAddCollection) this.target;

                Context dialogContext = addCollection.getContext();
                DialogAddCollection.NameInputCallback collectionNameCallback = new DialogAddCollection.NameInputCallback(addCollection);

                AppNavigator.Companion.showInputDialog(dialogContext, R.string.add_collection, R.string.category_add_cateName_isNull, collectionNameCallback);
                return;
            case 5:
                // The picker is read from the holder at click time, so a picker stored after this
                // listener was built is still used; a null element makes the click a no-op.
                ValueHolder options = (ValueHolder) this.target;
                PickerDialog pickerDialog = (PickerDialog) options.element;
                if (pickerDialog != null) {
                    pickerDialog.submit();
                }
                return;
            case 6:
                WelderexSetUserInfoWebActivity activity = (WelderexSetUserInfoWebActivity) this.target;
                activity.finish();
                return;

            default:

                // Any type not matched above, including negative values, ends up here.
                final OcrRecognitionActivity ocrRecognitionActivity = (OcrRecognitionActivity) this.target;

                // Options are rebuilt on every click, with the cls, det and rec model files under
                // the models directory, all three stages on, extraEnabled set and threadCount 3.
                final OcrOptions ocrOptions = new OcrOptions(0);
                ocrOptions.modelDir = "models";
                ocrOptions.clsModelFilename = "ch_ppocr_mobile_v2.0_cls_slim_opt.nb";
                ocrOptions.detModelFilename = "ch_ppocr_mobile_v2.0_det_slim_opt.nb";
                ocrOptions.recModelFilename = "ch_ppocr_mobile_v2.0_rec_slim_opt.nb";
                ocrOptions.detEnabled = true;
                ocrOptions.recEnabled = true;
                ocrOptions.clsEnabled = true;
                ocrOptions.threadCount = 3;
                ocrOptions.extraEnabled = true;
                // The status text is set before init is called, so it shows while the models load.
                ocrRecognitionActivity.getBinding().tvStatus.setText("开始加载模型");
                final OcrEngine ocr = ocrRecognitionActivity.ocr;
                // Each click calls init again, with fresh options and a new OcrInitListener built
                // around the activity.
                ocr.init(ocrOptions, new OcrInitListener(ocrRecognitionActivity));
                return;
        }
    }
}
