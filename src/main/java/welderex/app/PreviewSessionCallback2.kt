/*
 * Starts the camera preview once a capture session is configured. It stores the session on the
 * activity, sets auto control mode and issues a repeating preview request on the activity's
 * background handler.
 */
package welderex.app

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import com.welderex.lib.ocr.PhotoTranslationActivity
import com.welderex.log.api.WelderexLogApi

class PreviewSessionCallback2(private val activity: PhotoTranslationActivity) :
    CameraCaptureSession.StateCallback() {

    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        val device = activity.cameraDevice
        // Without a camera device, the session is neither stored nor used.
        if (device == null) return
        activity.captureSession = cameraCaptureSession
        if (device == null) {
            WelderexLogApi.eLog("updatePreview error, return")
        }
        // Throws if previewRequestBuilder is null.
        activity.previewRequestBuilder!!.set(
            CaptureRequest.CONTROL_MODE, CameraMetadata
                .CONTROL_MODE_AUTO
        )
        try {
            // With a null callback, per-frame results are not observed, and access or state errors
            // are only printed.
            activity.captureSession!!.setRepeatingRequest(activity.previewRequestBuilder!!.build(), null, activity.backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
    }
}
