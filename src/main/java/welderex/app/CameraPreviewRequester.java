/*
 * Asks a camera session for a single preview frame. run first checks that the session is open. It
 * then queues work on the session's worker, which checks that the driver's camera exists and is
 * previewing, points the driver's one-shot callback at the stored target and registers it with the
 * camera.
 */
package welderex.app;

import android.hardware.Camera;
import android.util.Log;

public final class CameraPreviewRequester implements Runnable {
    public final PreviewTarget callback;
    public final CameraSession controller;

    public CameraPreviewRequester(CameraSession session, DecodeWorker.FrameReceiver receiver) {
        this.controller = session;
        this.callback = receiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraSession session = this.controller;
        // The open check runs on the calling thread, but the camera and previewing checks run
        // later on the worker, so both are tested again there.
        if (!session.open) {
            int count = CameraSession.instanceCount;
            Log.d("r30", "Camera is closed, not requesting preview");
        } else {
            session.worker.enqueue(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    CameraPreviewRequester requester = CameraPreviewRequester.this;
                    CameraSession owner = requester.controller;
                    PreviewTarget callback = requester.callback;
                    CameraDriver driver = owner.driver;
                    Camera camera = driver.camera;
                    if (camera == null || !driver.previewing) {
                        return;
                    }
                    CameraDriver.OneShotCallback oneShot = driver.previewCallback;
                    // The target must be set before registering, because the camera hands its next
                    // frame to this callback once.
                    oneShot.target = callback;
                    camera.setOneShotPreviewCallback(oneShot);
                }
            });
        }
    }
}
