/*
 * Handles a click by picking one of two actions from kind: 2 toggles an expandable header row in a
 * vocabulary list adapter, and any other value opens a playback speed menu for a video player
 * fragment. The three untyped fields carry the objects each action needs, and onClick casts them
 * back, so a constructor must fill them in the order that action reads them.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.index.adapter.VocabularyCategoryRightAdapter;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welderex.media.components.BottomMenuDialog;
import com.welderex.media.components.WelderexVideoPlayerFragment;

import java.util.List;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that dispatches on {@code kind} to one of several handlers.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the action; 2 is the only value with its own branch, and every other value reaches
     * the speed menu.
     */
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object second;

    /**
     * For the speed menu, obj must be the label list, obj2 the Float speed array and obj3 the
     * player fragment; a wrong type fails with a ClassCastException on click.
     */
    public DispatchingClickListener(Object obj, Object obj2, int kind, Object obj3) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 2:
                BaseViewHolder baseViewHolder2 = (BaseViewHolder) this.second;
                ShufaHeaderItem shufaHeaderItem = (ShufaHeaderItem) this.first;
                VocabularyCategoryRightAdapter vocabularyCategoryRightAdapter = (VocabularyCategoryRightAdapter) this.third;
                Intrinsics.checkNotNullParameter(baseViewHolder2, "$holder");
                Intrinsics.checkNotNullParameter(vocabularyCategoryRightAdapter, "this$0");
                int adapterPosition = baseViewHolder2.getAdapterPosition();
                // An expanded header collapses and a collapsed one expands, at the row position
                // the holder reports at click time.
                if (shufaHeaderItem.isExpanded()) {
                    vocabularyCategoryRightAdapter.collapse(adapterPosition);
                    return;
                } else {
                    vocabularyCategoryRightAdapter.expand(adapterPosition);
                    return;
                }
            default:
                List list = (List) this.first;
                Float[] speedPosArr = (Float[]) this.second;
                WelderexVideoPlayerFragment welderexVideoPlayerFragment = (WelderexVideoPlayerFragment) this.third;
                int sharedState = WelderexVideoPlayerFragment.sharedState;
                Intrinsics.checkNotNullParameter(list, "$speedMenuArr");
                Intrinsics.checkNotNullParameter(speedPosArr, "$speedPosArr");
                Intrinsics.checkNotNullParameter(welderexVideoPlayerFragment, "this$0");
                // Preselects the entry equal to the current speed: for speeds {0.5, 1.0, 2.0} and
                // current speed 1.0 the index is 1, and a speed missing from the array gives -1.
                BottomMenuDialog dialog = new BottomMenuDialog(list, ArraysKt.indexOf(speedPosArr, welderexVideoPlayerFragment.currentSpeed));
                dialog.menuClickListener = new WelderexVideoPlayerFragment.SpeedMenuListener(welderexVideoPlayerFragment, speedPosArr, list);
                FragmentManager childFragmentManager = welderexVideoPlayerFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                dialog.show(childFragmentManager, "BottomMenuDialog");
                return;
        }
    }

    /**
     * Fixes kind at 2 and puts the header item in first, the holder in second and the adapter in
     * third, the slots the kind-2 branch reads.
     */
    public DispatchingClickListener(BaseViewHolder holder, ShufaHeaderItem headerItem, VocabularyCategoryRightAdapter adapter) {
        this.kind = 2;
        this.second = holder;
        this.first = headerItem;
        this.third = adapter;
    }
}
