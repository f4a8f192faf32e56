package welderex.app;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSubstanceEditItemAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.LayoutTextCompareItemBinding;
import com.welderex.lib.lesson.repo.media.LessonVideoPlayFragment;
import com.welderex.lib.lesson.repo.media.MediaBottomMenuDialog;
import com.welderex.lib.ocr.bean.TranslationChatContentInfo;
import com.welderex.widget.AppAudioPlayView;

import java.util.List;

import kotlin.reflect.KProperty;

/**
 * One listener class serves three click handlers; action picks the handler and fixes what payload,
 * owner and extra must hold, or the casts fail.
 */
public final class ClickDispatcher5 implements View.OnClickListener {

    public final Object payload;
    public final Object owner;
    public final Object extra;

    public final int action;

    public ClickDispatcher5(Object payload, Object owner, int mode, Object extra) {
        this.action = mode;
        this.payload = payload;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 or 1 falls through to the text-compare branch.
        switch (this.action) {
            case 0:
                SubstanceEditItem item = (SubstanceEditItem) this.payload;
                CollectionEnglishSubstanceEditItemAdapter self = (CollectionEnglishSubstanceEditItemAdapter) this.owner;
                BaseViewHolder helper = (BaseViewHolder) this.extra;
                KProperty<Object>[] delegatedProperties = CollectionEnglishSubstanceEditItemAdapter.delegatedProperties;
                NullChecks.checkNotNullParameter(item, "$item");
                NullChecks.checkNotNullParameter(self, "this$0");
                NullChecks.checkNotNullParameter(helper, "$helper");
                item.selected = !item.selected;
                // The row is redrawn so it shows the flipped selection flag.
                self.notifyItemChanged(helper.getLayoutPosition());
                if (item.selected) {
                    // pendingCount moves by one per toggle, so it matches the number of selected
                    // items only while every toggle passes through this listener.
                    self.pendingCount++;
                } else {
                    self.pendingCount--;
                }
                // The callback receives the count after the update; with no callback set, the
                // change is not reported.
                UnaryFunction countCallback = self.onPositionSelected;
                if (countCallback != null) {
                    countCallback.invoke(Integer.valueOf(self.pendingCount));
                    return;
                }
                return;
            case 1:
                List speedMenuArr = (List) this.payload;
                Float[] speedPosArr = (Float[]) this.owner;
                LessonVideoPlayFragment fragment = (LessonVideoPlayFragment) this.extra;
                int i = LessonVideoPlayFragment.stableFlag;
                NullChecks.checkNotNullParameter(speedMenuArr, "$speedMenuArr");
                NullChecks.checkNotNullParameter(speedPosArr, "$speedPosArr");
                NullChecks.checkNotNullParameter(fragment, "this$0");
                // The dialog opens with the index of the current speed in speedPosArr preselected.
                MediaBottomMenuDialog mediaBottomMenuDialog = new MediaBottomMenuDialog(speedMenuArr, SpeedMenuBuilder.indexOf(speedPosArr, fragment.currentSpeed));
                mediaBottomMenuDialog.listener = new LessonVideoPlayFragment.SpeedSelectionCallback(fragment, speedPosArr, speedMenuArr);
                // The child fragment manager ties the dialog to this fragment rather than to the
                // activity.
                FragmentManager supportFragmentManager = fragment.getChildFragmentManager();
                NullChecks.checkNotNullExpressionValue(supportFragmentManager, "childFragmentManager");
                mediaBottomMenuDialog.show(supportFragmentManager, "MediaBottomMenuDialog");
                return;
            default:
                TranslationChatContentInfo chatItem = (TranslationChatContentInfo) this.payload;
                TextCompareAdapter adapter = (TextCompareAdapter) this.owner;
                LayoutTextCompareItemBinding binding = (LayoutTextCompareItemBinding) this.extra;
                NullChecks.checkNotNullParameter(chatItem, "$item");
                NullChecks.checkNotNullParameter(adapter, "this$0");
                NullChecks.checkNotNullParameter(binding, "$this_with");
                String translation = chatItem.getTranslation();
                // An item without a translation has nothing to play, so the click is ignored.
                if (translation == null) {
                    return;
                }
                BinaryFunction playCallback = adapter.onAudioPlay;
                if (playCallback != null) {
                    AppAudioPlayView audioTranslate = binding.audioTranslate;
                    NullChecks.checkNotNullExpressionValue(audioTranslate, "audioTranslate");
                    // The callback gets the translated text together with this row's audio view.
                    playCallback.invoke(translation, audioTranslate);
                    return;
                }
                return;
        }
    }
}
