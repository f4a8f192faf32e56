/*
 * Click listener whose kind field picks the action. The only handled kind, 1, treats owner as a
 * lookup history adapter and argument as a dictionary word, and reports that word's uwid to the
 * adapter's onWordChanged callback.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.dict.adapter.LookupEnglishHistoryAdapter;
import cn.telleto.android.digitize.pojo.DictWord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public FragmentClickListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object owner = this.owner;
        // Any kind other than 1 matches no case, so the click does nothing.
        switch (this.kind){
            case 1:
                LookupEnglishHistoryAdapter adapter = (LookupEnglishHistoryAdapter) owner;
                DictWord word = (DictWord) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Function1<String, Unit> listener = adapter.getOnWordChanged();
                // With no callback registered the click is dropped; a null word sends null as the
                // uwid.
                if (listener != null) {
                    listener.invoke(word != null ? word.getUwid() : null);
                    break;
                }
                break;
        }
    }
}
