package welderex.app;

import androidx.camera.core.SurfaceRequest;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

/**
 * Generic runnable that delegates execution logic for simple cases.
 */
public final class DelegatingRunnable implements Runnable {
    public final int kind; // 0: transformation info update, otherwise: window layout update
    public final Object target; // transformation info listener / layout callback wrapper
    public final Object payload; // transformation info / layout info

    public DelegatingRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Kind 0 forwards transformation info to its listener; every other kind, not only 1, takes
        // the window layout path, so target and payload must match the kind or the casts throw
        // ClassCastException.
        switch (kind) {
            case 0:
                SurfaceRequest.c((SurfaceRequest.TransformationInfoListener) target, (SurfaceRequest.TransformationInfo) payload);
                break;
            default:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) payload);
                break;
        }
    }
}
