package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the case of SwitchClickListener whose
// target is not in the build (OcrTranslationAdapter with its ThreeArgCallback). Its lines stand as
// they were in SwitchClickListener.java; move it back into that switch when it joins the build.

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSentenceContentAdapter;
import cn.telleto.android.digitize.pojo.DictWord;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welderex.lib.ocr.bean.OcrTranslationInfo;

/**
 * One click listener shared by two call sites; kind decides how target, item and viewHolder are
 * cast.
 */
public final class SwitchClickListenerPending implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;
    public final RecyclerView.ViewHolder viewHolder;

    public SwitchClickListenerPending(Object target, Object item, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object item = this.item;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        // Kind 0 expects a DictWord, a CollectionEnglishSentenceContentAdapter and a
        // BaseViewHolder. Any other kind expects an OcrTranslationAdapter, an OcrTranslationInfo
        // and a holder. A mismatched set throws ClassCastException on click.
        switch (this.kind){
            default:
                OcrTranslationAdapter ocrAdapter = (OcrTranslationAdapter)target;
                OcrTranslationInfo ocrTranslationInfo = (OcrTranslationInfo)item;
                RecyclerView.ViewHolder holder = viewHolder;
                NullChecks.checkParameterNotNull(ocrAdapter, "this$0");
                NullChecks.checkParameterNotNull(ocrTranslationInfo, "$item");
                NullChecks.checkParameterNotNull(holder, "$holder");
                ThreeArgCallback listener = ocrAdapter.itemClickListener;
                // With no listener registered, the click does nothing.
                if (listener != null) {
                    NullChecks.checkExpressionNotNull(view, "it");
                    // The position is read at click time and is RecyclerView.NO_POSITION (-1) if
                    // the holder is no longer bound.
                    listener.invoke(view, ocrTranslationInfo, holder.getAbsoluteAdapterPosition());
                    break;
                }
                break;
        }
    }
}
