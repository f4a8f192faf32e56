/*
 * Handles two kinds of click using three captured objects whose types depend on the mode. Mode 1
 * opens the playback-speed menu of the lesson video fragment; every other mode plays a chat item's
 * translation through the text compare adapter. Each case casts its three objects and passes each
 * one to NullChecks with its name before using it. The constructor takes payload, owner, mode and
 * extra in that order.
 */
package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ClickDispatcher5 whose
// targets are not in the build (LessonVideoPlayFragment with MediaBottomMenuDialog, and
// TextCompareAdapter with LayoutTextCompareItemBinding). Their lines stand as they were in
// ClickDispatcher5.java; move each back into that switch when its screen joins the build.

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

public final class ClickDispatcher5Pending implements View.OnClickListener {

    /**
     * In mode 1 this is the speed menu list; in any other mode it is the chat item.
     */
    public final Object payload;
    /**
     * In mode 1 this is the array of speed values; in any other mode it is the adapter.
     */
    public final Object owner;
    /**
     * In mode 1 this is the video fragment; in any other mode it is the item's view binding.
     */
    public final Object extra;

    /**
     * Comes from the constructor's mode argument. 1 picks the speed menu, and every other value
     * picks the translation case.
     */
    public final int action;

    public ClickDispatcher5Pending(Object payload, Object owner, int mode, Object extra) {
        this.action = mode;
        this.payload = payload;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                List speedMenuArr = (List) this.payload;
                Float[] speedPosArr = (Float[]) this.owner;
                LessonVideoPlayFragment fragment = (LessonVideoPlayFragment) this.extra;
                int i = LessonVideoPlayFragment.stableFlag;
                NullChecks.checkNotNullParameter(speedMenuArr, "$speedMenuArr");
                NullChecks.checkNotNullParameter(speedPosArr, "$speedPosArr");
                NullChecks.checkNotNullParameter(fragment, "this$0");
                // The menu gets the speed list and a position computed by SpeedMenuBuilder.indexOf
                // from the speed array and the fragment's current speed.
                MediaBottomMenuDialog mediaBottomMenuDialog = new MediaBottomMenuDialog(speedMenuArr, SpeedMenuBuilder.indexOf(speedPosArr, fragment.currentSpeed));
                // The listener is set before show and holds the fragment together with both
                // arrays.
                mediaBottomMenuDialog.listener = new LessonVideoPlayFragment.SpeedSelectionCallback(fragment, speedPosArr, speedMenuArr);
                FragmentManager supportFragmentManager = fragment.getChildFragmentManager();
                NullChecks.checkNotNullExpressionValue(supportFragmentManager, "childFragmentManager");
                // Shown on the fragment's child manager under the fixed tag MediaBottomMenuDialog.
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
                // An item with no translation ends the click here, so neither the callback nor the
                // audio view is touched.
                if (translation == null) {
                    return;
                }
                // When the adapter's callback is unset, the click has no effect. When it is set,
                // it gets the translation text and this row's audioTranslate view.
                BinaryFunction playCallback = adapter.onAudioPlay;
                if (playCallback != null) {
                    AppAudioPlayView audioTranslate = binding.audioTranslate;
                    NullChecks.checkNotNullExpressionValue(audioTranslate, "audioTranslate");
                    playCallback.invoke(translation, audioTranslate);
                    return;
                }
                return;
        }
    }
}
