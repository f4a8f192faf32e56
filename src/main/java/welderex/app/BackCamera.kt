package welderex.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.welderex.log.api.WelderexLogApi

/**
 * The back camera (camera2) of a preview screen, run on its own thread ([handler]): opened when
 * the app may use the camera and the device has one; the device goes to onOpened, and onClosed
 * says when it disconnected or failed.
 */
class BackCamera(private val tag: String) {

    var handler: Handler? = null
        private set

    private var thread: HandlerThread? = null

    fun open(context: Context, onOpened: (CameraDevice) -> Unit, onClosed: () -> Unit) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(CameraManager::class.java)
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: return
        val cameraThread = HandlerThread(tag).also { it.start() }
        thread = cameraThread
        handler = Handler(cameraThread.looper)
        try {
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) = onOpened(device)

                override fun onDisconnected(device: CameraDevice) {
                    device.close()
                    onClosed()
                }

                override fun onError(device: CameraDevice, error: Int) {
                    device.close()
                    onClosed()
                }
            }, handler)
        } catch (e: Exception) {
            WelderexLogApi.error(tag, e.message)
        }
    }

    /** Starts [device]'s preview on [texture]: returns the preview request, whose session goes to [callback]. */
    fun startPreview(device: CameraDevice, texture: SurfaceTexture, callback: CameraCaptureSession.StateCallback): CaptureRequest.Builder {
        val surface = Surface(texture)
        val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }
        @Suppress("DEPRECATION")
        device.createCaptureSession(listOf(surface), callback, handler)
        return builder
    }

    /** Closes the preview [session] and the [device], and ends the camera's thread. */
    fun close(session: CameraCaptureSession?, device: CameraDevice?) {
        session?.close()
        device?.close()
        thread?.quitSafely()
        thread = null
        handler = null
    }
}
