/*
 * Runnable that, whatever kind holds, casts target to an ActivityUserInfoCollectBinding and
 * smoothly scrolls its root scroll view down to the third role list.
 */
package welderex.app;

import cn.telleto.android.digitize.databinding.ActivityUserInfoCollectBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of two deferred actions, chosen by {@link #kind}.
 */
public final class DeferredTask implements Runnable {
    public final int kind;


    public final Object target;


    public DeferredTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                ActivityUserInfoCollectBinding activityUserInfoCollectBinding = (ActivityUserInfoCollectBinding) obj;
                Intrinsics.checkNotNullParameter(activityUserInfoCollectBinding, "$this_apply");
                // rvUserRoleThird's top edge, measured within its parent, is used as the vertical
                // scroll target; the horizontal offset stays 0.
                activityUserInfoCollectBinding.svUserRoleRoot.smoothScrollTo(0, activityUserInfoCollectBinding.rvUserRoleThird.getTop());
                return;
        }
    }
}
