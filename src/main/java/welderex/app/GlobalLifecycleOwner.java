/*
 * Lifecycle owner whose every instance reports the same shared GlobalLifecycle singleton instead
 * of a lifecycle of its own.
 */
package welderex.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

@SuppressWarnings({"RedundantSuppression", "WeakerAccess"})
public final class GlobalLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.INSTANCE;
    }
}
