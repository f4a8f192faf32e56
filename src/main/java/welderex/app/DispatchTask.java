/*
 * Runs one of two deferred actions picked by type, using the two stored objects. Type 0 hands a
 * transformation info to its listener through SurfaceRequest.d; any other type installs a new task
 * handle on a frame holder.
 */
package welderex.app;

import androidx.camera.core.SurfaceRequest;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                SurfaceRequest.d((SurfaceRequest.TransformationInfoListener) obj2, (SurfaceRequest.TransformationInfo) obj);
                return;
            default:
                FrameHolder frameHolder = (FrameHolder) obj2;
                TaskHandle taskHandle = (TaskHandle) obj;
                // getClass() throws NullPointerException if the holder is null, before any handle
                // work.
                frameHolder.getClass();
                // The given handle's onCancel runs before it is stored as current, and
                // onHandleChanged fires last, after the swap.
                taskHandle.onCancel.run();
                frameHolder.currentHandle = taskHandle;
                frameHolder.onHandleChanged.run();
                return;
        }
    }
}
