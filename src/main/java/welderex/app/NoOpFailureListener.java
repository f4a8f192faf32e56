/*
 * Failure listener that ignores the reported exception entirely.
 */
package welderex.app;

import com.google.android.play.core.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception it) {
    }

}
