package com.welderex.lib.ocr

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.launch
import welderex.app.ActionDispatcher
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

    var cameraDevice: CameraDevice? = null

    var captureSession: CameraCaptureSession? = null

    var previewRequestBuilder: CaptureRequest.Builder? = null

    var cameraHandler: Handler? = null

    private var cameraThread: HandlerThread? = null

    private var textureView: TextureView? = null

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
        texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera(surface)
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun openCamera(surface: SurfaceTexture) {
        val context = context ?: return
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(CameraManager::class.java)
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: return
        val thread = HandlerThread("OcrCamera").also { it.start() }
        cameraThread = thread
        cameraHandler = Handler(thread.looper)
        try {
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    cameraDevice = device
                    val target = Surface(surface)
                    previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(target) }
                    @Suppress("DEPRECATION")
                    device.createCaptureSession(listOf(target), PreviewSessionCallback3(this@OcrTextRecognitionDialogFragment), cameraHandler)
                }

                override fun onDisconnected(device: CameraDevice) {
                    device.close()
                    cameraDevice = null
                }

                override fun onError(device: CameraDevice, error: Int) {
                    device.close()
                    cameraDevice = null
                }
            }, cameraHandler)
        } catch (e: Exception) {
            WelderexLogApi.error(TAG, e.message)
        }
    }

    /** The shutter: the preview's frame is recognised, or the camera app is asked for a photo. */
    fun recognizeText() {
        val frame = if (cameraDevice != null) textureView?.bitmap else null
        if (frame == null) {
            photo.take()
            return
        }
        lifecycleScope.launch { TextRecognitionTask(this@OcrTextRecognitionDialogFragment, frame).invoke(this) }
    }

    /** Recognises the text of [bitmap]; the result goes to the listener (see ActionDispatcher). */
    fun performRecognition(bitmap: Bitmap) {
        MLTextAnalyzer().asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))
            .addOnSuccessListener { ActionDispatcher(this, INIT_MARKER).onSuccess(it) }
            .addOnFailureListener {
                WelderexAppUiApi.showToast(R.string.text_recognition_unavailable)
                dismiss()
            }
    }

    override fun onDestroyView() {
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        cameraThread?.quitSafely()
        cameraThread = null
        cameraHandler = null
        super.onDestroyView()
    }

    companion object {
        const val INIT_MARKER: Int = 0
        private const val TAG = "OcrTextRecognitionDialog"
    }
}
