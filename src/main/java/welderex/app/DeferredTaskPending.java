package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the case of DeferredTask that is a
// library-internal lambda merged in by the shrinker (appcompat AppCompatDelegate.a), which the real
// library keeps for itself. Its lines stand as they were in DeferredTask.java.

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import cn.telleto.android.digitize.databinding.ActivityUserInfoCollectBinding;

/**
 * Runs one of two deferred actions, chosen by {@link #kind}.
 */
public final class DeferredTaskPending implements Runnable {
    public final int kind;


    public final Object target;


    public DeferredTaskPending(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 treats the target as a Context; every other kind casts it to
        // ActivityUserInfoCollectBinding, so a mismatched pair throws ClassCastException.
        switch (i) {
            case 0:
                AppCompatDelegate.a((Context) obj);
                return;
        }
    }
}
