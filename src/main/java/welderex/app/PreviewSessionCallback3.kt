/*
 * Starts the camera preview once a capture session is configured. It stores the session on the OCR
 * dialog fragment, sets auto control mode on the fragment's preview request builder and issues a
 * repeating request on the fragment's camera handler. Camera access and illegal-state errors are
 * printed rather than propagated, and a failed configuration is ignored.
 */
package welderex.app

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import com.welderex.lib.ocr.OcrTextRecognitionDialogFragment
import com.welderex.log.api.WelderexLogApi

class PreviewSessionCallback3(private val fragment: OcrTextRecognitionDialogFragment)
    : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        with(fragment) {
            val device = cameraDevice
            // With no camera device, the new session is neither stored nor used.
            if (device == null) {
                return
            }
            captureSession = session

            if (device == null) {
                WelderexLogApi.eLog("updatePreview error, return")
            }

            // This runs outside the try, so a null builder throws here instead of being caught.
            previewRequestBuilder!!.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            try {
                // Finally, we start displaying the camera preview.
                captureSession!!.setRepeatingRequest(
                    previewRequestBuilder!!.build(),
                    null,
                    cameraHandler
                )
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {}
}
