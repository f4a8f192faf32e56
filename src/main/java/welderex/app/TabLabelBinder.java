/*
 * One object that serves three callback roles, with first and second typed by the role in use. It
 * can end an Animator as a cancel listener, label tabs from a FuluContentInfo list for a
 * FuluStudyActivity, or combine two FailableBiPredicates as one predicate. Call only the methods
 * of the role that matches the stored objects; the others throw ClassCastException.
 */
package welderex.app;

import android.animation.Animator;

import androidx.core.os.CancellationSignal;

import cn.telleto.android.digitize.module.fulu.ui.FuluStudyActivity;
import cn.telleto.android.digitize.pojo.FuluContentInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class TabLabelBinder implements CancellationSignal.OnCancelListener, TabLayoutMediator.TabConfigurationStrategy, FailableBiPredicate {
    public final Object first;
    public final Object second;

    public TabLabelBinder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCancel() {
        // As a cancel listener, first must be the running Animator, which is ended at once.
        ((Animator) this.first).end();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        FuluContentInfo fuluContentInfo = (FuluContentInfo) this.first;
        FuluStudyActivity fuluStudyActivity = (FuluStudyActivity) this.second;
        Intrinsics.checkNotNullParameter(fuluStudyActivity, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // A null content info or list leaves the tab text null, and a position beyond the list
        // throws IndexOutOfBoundsException.
        List<String> list = fuluContentInfo != null ? fuluContentInfo.getList() : null;
        String str = list != null ? list.get(position) : null;
        tab.setText(str);
        // The raw list entry is shown first, then replaced by the title of that entry's own
        // content.
        if (str != null) {
            FuluContentInfo page = fuluStudyActivity.getViewModel().loadFuluContent(str);
            // A null page sets the text to null.
            tab.setText(page != null ? page.getTitle() : null);
        }
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        try {
            // Both predicates must pass, and the second is not evaluated once the first fails.
            return ((FailableBiPredicate) this.first).test(obj, obj2) && ((FailableBiPredicate) this.second).test(obj, obj2);
        } catch (Throwable throwable) {
            // Checked exceptions from either predicate propagate unwrapped, even though test
            // declares none.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast performs no check and the original throwable is thrown.
        // The return type only lets callers write throw.
        throw (T) thrown;
    }
}
