/*
 * Opens the back camera once the TextureView's surface exists and streams a preview into it,
 * keeping the device and request builder in fields. The shutter copies the current preview frame.
 * When no device is open or no frame is ready, it falls back to CameraAppPhoto instead. Either
 * bitmap goes to TextRecognitionTask in lifecycleScope. onDestroyView closes the session and
 * device and clears both fields.
 */
package com.welderex.lib.ocr

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.welderex.framework.api.WelderexAppUiApi
import kotlinx.coroutines.launch
import welderex.app.ActionDispatcher
import welderex.app.BackCamera
import welderex.app.CameraAppPhoto
import welderex.app.OCRResultListener
import welderex.app.PreviewSessionCallback3

/**
 * A dialog that photographs text and recognises it: the back camera's preview (camera2); the
 * shutter grabs the preview's frame, or, without a camera here, asks the device's camera app for a
 * photo. The recognised text goes to [resultListener] and the dialog closes.
 */
class OcrTextRecognitionDialogFragment : DialogFragment() {

    var resultListener: OCRResultListener? = null

    /**
     * Non-null only after a successful open, until the device is lost or the view is destroyed.
     * recognizeText reads it to choose between the preview frame and the camera app.
     */
    var cameraDevice: CameraDevice? = null

    var captureSession: CameraCaptureSession? = null

    var previewRequestBuilder: CaptureRequest.Builder? = null

    private val camera = BackCamera(TAG)

    val cameraHandler: Handler? get() = camera.handler

    private var textureView: TextureView? = null

    /**
     * A null bitmap closes the dialog; any other bitmap is recognised in lifecycleScope.
     */
    private val photo = CameraAppPhoto(this) { bitmap ->
        if (bitmap == null) dismiss() else lifecycleScope.launch { TextRecognitionTask(this@OcrTextRecognitionDialogFragment, bitmap).invoke(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ocr_text_recognition, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val texture = view.findViewById<TextureView>(R.id.texture_view)
        textureView = texture
        view.findViewById<View>(R.id.btn_shutter).setOnClickListener { recognizeText() }
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        // The camera is opened only from onSurfaceTextureAvailable, because the preview needs a
        // SurfaceTexture. Returning true from onSurfaceTextureDestroyed lets the TextureView
        // release the surface itself.
        texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera(surface)
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun openCamera(surface: SurfaceTexture) {
        // Without a context the camera is not opened. The second callback clears cameraDevice, so
        // later shutter presses use the camera app.
        camera.open(context ?: return, { device ->
            cameraDevice = device
            previewRequestBuilder = camera.startPreview(device, surface, PreviewSessionCallback3(this))
        }, { cameraDevice = null })
    }

    /** The shutter: the preview's frame is recognised, or the camera app is asked for a photo. */
    fun recognizeText() {
        // TextureView.getBitmap returns null when no frame is available yet, which also sends the
        // shutter to the camera app.
        val frame = if (cameraDevice != null) textureView?.bitmap else null
        if (frame == null) {
            photo.take()
            return
        }
        lifecycleScope.launch { TextRecognitionTask(this@OcrTextRecognitionDialogFragment, frame).invoke(this) }
    }

    /** Recognises the text of [bitmap]; the result goes to the listener (see ActionDispatcher). */
    fun performRecognition(bitmap: Bitmap) {
        // A new analyzer is made for each call and stopped on either outcome. runCatching keeps an
        // exception from stop from cutting off the handling that follows.
        val analyzer = MLTextAnalyzer()
        analyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
            .addOnSuccessListener {
                runCatching { analyzer.stop() }
                ActionDispatcher(this, INIT_MARKER).onSuccess(it)
            }
            .addOnFailureListener {
                runCatching { analyzer.stop() }
                // On failure the user sees a toast and the dialog closes without a result.
                WelderexAppUiApi.showToast(R.string.text_recognition_unavailable)
                dismiss()
            }
    }

    override fun onDestroyView() {
        // The fields are cleared after closing so that no later call sees a closed device.
        camera.close(captureSession, cameraDevice)
        captureSession = null
        cameraDevice = null
        super.onDestroyView()
    }

    companion object {
        const val INIT_MARKER: Int = 0
        private const val TAG = "OcrTextRecognitionDialog"
    }
}
