package cn.telleto.android.digitize.module.camera.ui

import android.graphics.Bitmap
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import welderex.app.CameraAppPhoto
import welderex.app.QrCodeParser
import welderex.app.QrCodeResultHandler

/**
 * The book scan's camera view: the device's camera takes a picture of a book page (into the app's
 * files, scan/), its QR code is read with zxing, and [QrCodeResultHandler] opens the page's words
 * (or the guide). Tapping the view takes the next picture.
 */
class QrCodeXFragment : Fragment(R.layout.fragment_qr_code_scan) {

    val viewModel: QrCodeParser by activityViewModels()
    var lastScanTime = 0L
    var soundPool: SoundPool? = null
    var soundId = 0
    var currentPage = 0

    private val photo = CameraAppPhoto(this, "scan") { bitmap ->
        if (bitmap != null) {
            view?.findViewById<ImageView>(R.id.iv_scan_photo)?.setImageBitmap(bitmap)
            QrCodeResultHandler(this).invoke(decode(bitmap))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_scan_photo).setOnClickListener { photo.take() }
        if (savedInstanceState == null) photo.take()
    }

    /** The text of the code in the picture; null when it holds none. */
    private fun decode(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }
}
