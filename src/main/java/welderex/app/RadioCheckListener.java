/*
 * Radio group listener whose behaviour depends on an integer type fixed at construction. The
 * target is cast to the matching class on every check change. Type 0 switches a handwriting
 * fragment between Chinese and English input, changing the list's visibility, the board mode, the
 * adapter data and the hint. Every other type treats the target as a font-size preference delegate
 * and stores the size linked to the checked button.
 */
package welderex.app;

import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.dict.ui.HandWritingFragment;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.dialog.DialogEnglishWordDetailSetting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welderex.ocr.widget.AppHandWritingBoardView;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 0 selects the handwriting branch and every other value selects the font-size branch, so the
     * target's class must match the branch.
     */
    public final int type;

    public final Object target;

    public RadioCheckListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        switch (this.type) {
            case 0:
                HandWritingFragment this$0 = (HandWritingFragment) this.target;
                int handWritingInit = HandWritingFragment.$r8$clinit;
                lt1.g(this$0, "this$0");
                // Chinese input shows recycle_view (0 is VISIBLE), puts the board in mode 1 and
                // clears its hint.
                if (i == R.id.rb_chinese) {
                    ((RecyclerView) this$0.findCachedView(R.id.recycle_view)).setVisibility(0);
                    ((AppHandWritingBoardView) this$0.findCachedView(R.id.hand_canvas)).setMode(1);
                    // Both language branches clear the adapter's data before the hint changes; a
                    // null adapter is skipped.
                    BaseQuickAdapter baseQuickAdapter = this$0.adapter;
                    if (baseQuickAdapter != null) {
                        baseQuickAdapter.setNewData(null);
                    }
                    AppHandWritingBoardView hand_canvas = (AppHandWritingBoardView) this$0.findCachedView(R.id.hand_canvas);
                    lt1.f(hand_canvas, "hand_canvas");
                    AppHandWritingBoardView.setHint$default(hand_canvas, null);
                    return;
                } else if (i == R.id.rb_eng) {
                    ((RecyclerView) this$0.findCachedView(R.id.recycle_view)).setVisibility(8);
                    ((AppHandWritingBoardView) this$0.findCachedView(R.id.hand_canvas)).setMode(8);
                    BaseQuickAdapter baseQuickAdapter = this$0.adapter;
                    if (baseQuickAdapter != null) {
                        baseQuickAdapter.setNewData(null);
                    }
                    AppHandWritingBoardView hand_canvas = (AppHandWritingBoardView) this$0.findCachedView(R.id.hand_canvas);
                    lt1.f(hand_canvas, "hand_canvas");
                    // In the English branch the list is hidden (8 is GONE), the board uses mode 8,
                    // and the hint becomes the handwrite_hint string.
                    AppHandWritingBoardView.setHint$default(hand_canvas, this$0.getString(R.string.handwrite_hint));
                    return;
                } else {
                    // Any other checked id, including -1 when the group's check is cleared, leaves
                    // the fragment as it was.
                    return;
                }
            default:
                // The cast runs before the checked id is examined, so a target of the wrong class
                // fails even for an id with no case.
                PreferenceDelegate fontSize$delegate = (PreferenceDelegate) this.target;
                DialogEnglishWordDetailSetting.Companion companion = DialogEnglishWordDetailSetting.Companion;
                lt1.g(fontSize$delegate, "$fontSize$delegate");
                // Sizes by button: small 16, middle 18, standard 20, large 22, xlarge 24, xllarge
                // 26; any other id stores nothing.
                switch (i) {
                    case R.id.rb_large:
                        DialogEnglishWordDetailSetting.setFontSizeValue(fontSize$delegate, 22);
                        return;
                    case R.id.rb_middle:
                        DialogEnglishWordDetailSetting.setFontSizeValue(fontSize$delegate, 18);
                        return;
                    case R.id.rb_small:
                        DialogEnglishWordDetailSetting.setFontSizeValue(fontSize$delegate, 16);
                        return;
                    case R.id.rb_standard:
                        DialogEnglishWordDetailSetting.setFontSizeValue(fontSize$delegate, 20);
                        return;
                    case R.id.rb_xlarge:
                        DialogEnglishWordDetailSetting.setFontSizeValue(fontSize$delegate, 24);
                        return;
                    case R.id.rb_xllarge:
                        DialogEnglishWordDetailSetting.setFontSizeValue(fontSize$delegate, 26);
                        return;
                    default:
                        return;
                }
        }
    }
}
