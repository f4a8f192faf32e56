package com.welderex.lib.ocr

import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.lib.ocr.vm.PhotoTranslationViewModel
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityPhotoTranslationBinding
import welderex.app.BackCamera
import welderex.app.CameraAppPhoto
import welderex.app.ClickActionListener
import welderex.app.ClickDispatcher
import welderex.app.ClickDispatcher2
import welderex.app.PhotoOcrCallback
import welderex.app.PpOcrRecognizer
import welderex.app.PreviewSessionCallback2
import welderex.app.RouteInfo

/**
 * The photo translation page. In camera mode it shows the back camera's preview (camera2); taking
 * a photo grabs the preview's frame, or, on a device without a camera of its own, asks the
 * device's camera app for one. In photo mode it shows the photo with the translation of its text
 * over it (tap the photo to hide or show it); back returns to the camera, and back in camera mode
 * closes the page.
 */
class PhotoTranslationActivity : AppBaseViewBindingActivity<ActivityPhotoTranslationBinding>() {

    val viewModel by viewModels<PhotoTranslationViewModel>()

    var cameraDevice: CameraDevice? = null

    var captureSession: CameraCaptureSession? = null

    var previewRequestBuilder: CaptureRequest.Builder? = null

    private val camera = BackCamera("CameraBackground")

    val backgroundHandler: Handler? get() = camera.handler

    var isFlashOn = false

    var photoBitmap: Bitmap? = null

    val ocr = PpOcrRecognizer()

    private val photo = CameraAppPhoto(this) { bitmap ->
        if (bitmap != null) PhotoOcrCallback(this).onBitmap(bitmap) else PhotoOcrCallback(this).onCancelled()
    }

    override fun initView() {
        binding.btnBack.setOnClickListener(ClickDispatcher(this, 5))
        binding.btnTake.setOnClickListener(ClickDispatcher2(this, 8))
        binding.ivImage.setOnClickListener(ClickActionListener(binding, 8))
        viewModel.showCamera.observe(this) { binding.textureView.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.showPhoto.observe(this) {
            binding.ivImage.visibility = if (it) View.VISIBLE else View.GONE
            binding.overlay.visibility = if (it) View.VISIBLE else View.GONE
            binding.btnTake.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    override fun initData2() {
        viewModel.cameraMode.value = true
        showCamera()
    }

    /** Camera mode: the preview shows (the back camera opened when the app may use it). */
    fun showCamera() {
        viewModel.showPhoto.postValue(false)
        viewModel.showCamera.postValue(true)
        binding.overlay.text = ""
        if (cameraDevice != null) return
        camera.open(this, { device ->
            cameraDevice = device
            binding.textureView.surfaceTexture?.let { previewRequestBuilder = camera.startPreview(device, it, PreviewSessionCallback2(this)) }
        }, { cameraDevice = null })
    }

    private fun closeCamera() {
        camera.close(captureSession, cameraDevice)
        captureSession = null
        cameraDevice = null
    }

    /** Takes the photo: the preview's frame, or the camera app's photo without a camera here. */
    fun onPhotoTranslationClick() {
        viewModel.cameraMode.postValue(false)
        val frame = if (cameraDevice != null) binding.textureView.bitmap else null
        if (frame != null) {
            closeCamera()
            PhotoOcrCallback(this).onBitmap(frame)
            return
        }
        photo.take()
    }

    /** The photo's lines, each with its translation as its label, shown over the photo. */
    fun showResults(infos: List<RouteInfo>) {
        binding.overlay.text = infos.joinToString("\n") { it.label.orEmpty() }
    }

    override fun onDestroy() {
        closeCamera()
        super.onDestroy()
    }
}
