/*
 * Two static main-thread hooks, one for a push and one for a pop, each take a back-stack listener,
 * the fragment involved and a push flag, and neither performs any action.
 */
package welderex.app;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class BackStackListenerHelper {
    @MainThread
    public static void onBackStackPushed(FragmentManager.OnBackStackChangedListener listener, @NonNull Fragment backStackFragment, boolean isPush) {}

    @MainThread
    public static void onBackStackPopped(FragmentManager.OnBackStackChangedListener listener, @NonNull Fragment backStackFragment, boolean isPush) {}
}
