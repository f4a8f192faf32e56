/*
 * Starts the camera preview once the capture session is configured. It stores the session on the
 * activity, sets auto control mode on the activity's preview request builder and makes that
 * request repeat on the background handler.
 */
package welderex.app

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest

import com.welderex.lib.ocr.PhotoEditorActivity
import com.welderex.log.api.WelderexLogApi

class PreviewSessionCallback(
    private val activity: PhotoEditorActivity
) : CameraCaptureSession.StateCallback() {

    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        // If the camera device is already gone, the session is not stored and no preview starts.
        if (activity.cameraDevice == null) {
            return
        }
        activity.captureSession = cameraCaptureSession

        if (activity.cameraDevice == null) {
            WelderexLogApi.eLog("updatePreview error, return")
        }
        activity.previewRequestBuilder!![CaptureRequest.CONTROL_MODE] = CameraMetadata.CONTROL_MODE_AUTO
        // Camera access and illegal state errors only print a stack trace, so the preview stays
        // off.
        try {
            activity.captureSession!!.setRepeatingRequest(activity.previewRequestBuilder!!.build(), null, activity.backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {}

}
