/*
 * Routes three unrelated UI callbacks through one object that holds a mode number and a host. Item
 * child clicks branch on mode: mode 0 treats the host as a HomeColumnFragment and opens the column
 * screen, while any other mode treats it as a VocabularyListActivity and handles tag selection and
 * adding words to collections. Tab configuration and OCR success ignore mode and cast the host to
 * a StudyWordsIndexActivity or an OcrTextRecognitionDialogFragment. As a result, an instance only
 * works for the callbacks whose host type it was given.
 */
package welderex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.base.BaseActivity;
import cn.telleto.android.digitize.module.home.column.StudyColumnActivity;
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment;
import cn.telleto.android.digitize.module.index.ui.VocabularyListActivity;
import cn.telleto.android.digitize.module.lesson.ui.StudyWordsIndexActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.lib.ocr.OcrTextRecognitionDialogFragment;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.text.MLText;

import kotlin.jvm.internal.Intrinsics;

import welderex.hub.CollectionRepository;

/**
 * Shared callback object; {@link #mode} selects which host the callbacks act on.
 */
public final class ActionDispatcher implements BaseQuickAdapter.OnItemChildClickListener, TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Object> {


    /**
     * For onInfo, mode 2 means a VideoPlayerPresenter host and anything else a WelderexVideoPlayer.
     * For onItemChildClick, mode 0 means a HomeColumnFragment and anything else a
     * VocabularyListActivity. A host of the wrong type throws ClassCastException.
     */
    public final int mode;
    public final Object host;

    public ActionDispatcher(Object obj, int i) {
        this.mode = i;
        this.host = obj;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int index) {
        Object obj = this.host;
        switch (this.mode) {
            case 0:
                Fragment fragment = (HomeColumnFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null view leaves valueOf null, so the click is ignored instead of reading the
                // id of a missing view.
                Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
                if (valueOf != null && valueOf.intValue() == R.id.btn_add_column) {
                    // Request code 17185 identifies this launch when StudyColumnActivity returns
                    // its result to the fragment.
                    fragment.startActivityForResult(new Intent(fragment.getContext(), StudyColumnActivity.class), 17185);
                }
                return;
            default:
                VocabularyListActivity vocabularyListActivity = (VocabularyListActivity) obj;
                Intrinsics.checkNotNullParameter(vocabularyListActivity, "this$0");
                // Only non-negative indices are handled, and both buttons below read the item at
                // that index from the right adapter.
                if (index >= 0) {
                    // Tag button: this branch keeps one tag selected at most, tracked by the
                    // activity's selected position, which is -1 when none is selected.
                    if (view.getId() == R.id.tv_category_addtag) {
                        BaseQuickAdapter baseQuickAdapter2 = vocabularyListActivity.getRightAdapter();
                        Intrinsics.checkNotNull(baseQuickAdapter2);
                        MultiItemEntity multiItemEntity = (MultiItemEntity) baseQuickAdapter2.getItem(index);
                        if (multiItemEntity instanceof WordExpandableItem) {
                            // Example: with tag 2 selected, tapping tag 5 unselects and rebinds
                            // item 2, selects and rebinds item 5, sets the selected position to 5
                            // and saves item 5's word. Tapping tag 5 again takes the else branch,
                            // which unselects it, sets -1 and saves an empty string.
                            if (vocabularyListActivity.getSelectedPosition() != index) {
                                int i = vocabularyListActivity.getSelectedPosition();
                                if (i >= 0) {
                                    BaseQuickAdapter baseQuickAdapter3 = vocabularyListActivity.getRightAdapter();
                                    Intrinsics.checkNotNull(baseQuickAdapter3);
                                    MultiItemEntity multiItemEntity2 = (MultiItemEntity) baseQuickAdapter3.getItem(i);
                                    // The previous row is only cleared if it is still a
                                    // WordExpandableItem; either way, the tapped tag is selected
                                    // after this.
                                    if (multiItemEntity2 instanceof WordExpandableItem) {
                                        ((WordExpandableItem) multiItemEntity2).selected = false;
                                        BaseQuickAdapter baseQuickAdapter4 = vocabularyListActivity.getRightAdapter();
                                        Intrinsics.checkNotNull(baseQuickAdapter4);
                                        // getSelectedPosition still returns the old index i here,
                                        // because the new position is only set further down.
                                        // Moving that setter earlier would rebind the wrong row.
                                        baseQuickAdapter4.setData(vocabularyListActivity.getSelectedPosition(), multiItemEntity2);
                                    }
                                }
                                WordExpandableItem tagItem = (WordExpandableItem) multiItemEntity;
                                tagItem.selected = true;
                                BaseQuickAdapter baseQuickAdapter5 = vocabularyListActivity.getRightAdapter();
                                Intrinsics.checkNotNull(baseQuickAdapter5);
                                baseQuickAdapter5.setData(index, multiItemEntity);
                                String str = tagItem.word;
                                vocabularyListActivity.setSelectedPosition(index);
                                // The key depends on the index type, e.g. index type 3 gives
                                // tag_index_category_vocabulary_3, so each vocabulary index keeps
                                // its own saved tag.
                                String str2 = "tag_index_category_vocabulary_" + vocabularyListActivity.getIndexType();
                                Intrinsics.checkNotNullParameter(str2, "key");
                                // A null word is saved as an empty string, the same value that is
                                // written when a tag is deselected.
                                PreferenceDelegate.Prefs.putPreference(str2, str != null ? str.toString() : "");
                            } else {
                                ((WordExpandableItem) multiItemEntity).selected = false;
                                BaseQuickAdapter baseQuickAdapter6 = vocabularyListActivity.getRightAdapter();
                                Intrinsics.checkNotNull(baseQuickAdapter6);
                                baseQuickAdapter6.setData(index, multiItemEntity);
                                vocabularyListActivity.setSelectedPosition(-1);
                                String str3 = "tag_index_category_vocabulary_" + vocabularyListActivity.getIndexType();
                                Intrinsics.checkNotNullParameter(str3, "key");
                                PreferenceDelegate.Prefs.putPreference(str3, "");
                            }
                        }
                    } else if (view.getId() == R.id.tv_category_addscb) {
                        BaseQuickAdapter baseQuickAdapter7 = vocabularyListActivity.getRightAdapter();
                        Intrinsics.checkNotNull(baseQuickAdapter7);
                        MultiItemEntity multiItemEntity3 = (MultiItemEntity) baseQuickAdapter7.getItem(index);
                        if (multiItemEntity3 instanceof WordExpandableItem) {
                            String str4 = ((WordExpandableItem) multiItemEntity3).word;
                            if (!(str4 == null || str4.length() == 0)) {
                                // Signed-out users, unless isEducationalDevicesFreeApp is true,
                                // only get a sign-on prompt, and nothing is added.
                                if (!WelderexAppAccountApi.Companion.isLogin(WelderexAppAccountApi.Companion.getLoginUserInfo()) && !WelderexAppEnvApi.Companion.isEducationalDevicesFreeApp()) {
                                    AppNavigator.Companion dialogFactory = AppNavigator.Companion;
                                    BaseActivity baseActivity = vocabularyListActivity.getActiveActivity();
                                    dialogFactory.getClass();
                                    AppNavigator.Companion.showConfirmDialog(baseActivity, null, Integer.valueOf(R.string.add_collection_after_sign_on), R.string.sign_on_now, new VocabularyDismissAction(vocabularyListActivity));
                                } else {
                                    boolean inCollection = CollectionRepository.FavoriteDbHelper.isWordInCollection(str4);
                                    // Default vocabulary book id; 99999 means none has been chosen.
                                    PreferenceDelegate defaultFidPref = new PreferenceDelegate<>("default_scb_fid", 99999);
                                    // If the word is already collected, or no default book is set,
                                    // the user chooses through the collection dialog. Otherwise
                                    // the word goes straight into the default book. Type 1 is
                                    // passed to the default-book lookups, the dialog and the add
                                    // call.
                                    if (inCollection || CollectionRepository.FavoriteDbHelper.getDefaultFid(1, false) == 99999) {
                                        AppNavigator.Companion dialogFactory2 = AppNavigator.Companion;
                                        BaseActivity baseActivity2 = vocabularyListActivity.getActiveActivity();
                                        dialogFactory2.getClass();
                                        DialogFragment dialogFragment = AppNavigator.Companion.showCollectionDialog(baseActivity2, 1, str4);
                                        if (dialogFragment != null) {
                                            Dialog dialog = dialogFragment.getDialog();
                                            if (dialog != null) {
                                                // The listener is attached only when both the dialog
                                                // fragment and its Dialog exist. It receives the
                                                // activity and the tapped row index.
                                                dialog.setOnDismissListener(new DismissCallback(vocabularyListActivity, index));
                                            }
                                        }
                                    } else {
                                        // Adds the word directly, then notifies a change at index
                                        // so the adapter rebinds this row. A null adapter skips
                                        // the refresh.
                                        CollectionRepository.FavoriteDbHelper.addCollectionWord2(1, CollectionRepository.FavoriteDbHelper.getDefaultFid(1, false), str4);
                                        RecyclerView.Adapter adapter = vocabularyListActivity.getRightAdapter();
                                        if (adapter != null) {
                                            adapter.notifyItemChanged(index);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Ignores mode: the host must be a StudyWordsIndexActivity. Each tab takes the title at
        // its position, or null text when there is no titles array; a position past the array's
        // end throws.
        StudyWordsIndexActivity studyWordsIndexActivity = (StudyWordsIndexActivity) this.host;
        Intrinsics.checkNotNullParameter(studyWordsIndexActivity, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        String[] strArr = studyWordsIndexActivity.getTabTitles();
        tab.setText(strArr != null ? strArr[position] : null);
    }

    @Override
    public void onSuccess(Object obj) {
        // Ignores mode: the host must be an OcrTextRecognitionDialogFragment and the result an
        // MLText. The result goes to the fragment's listener when one is set, and the dialog is
        // dismissed in both cases.
        OcrTextRecognitionDialogFragment ocrTextRecognitionDialogFragment = (OcrTextRecognitionDialogFragment) this.host;
        MLText mLText = (MLText) obj;
        int i = OcrTextRecognitionDialogFragment.INIT_MARKER;
        Intrinsics.checkNotNullParameter(ocrTextRecognitionDialogFragment, "this$0");
        OCRResultListener oCRResultListener = ocrTextRecognitionDialogFragment.getResultListener();
        if (oCRResultListener != null) {
            Intrinsics.checkNotNullExpressionValue(mLText, "ocrResult");
            oCRResultListener.invoke(mLText);
        }
        ocrTextRecognitionDialogFragment.dismiss();
    }
}
