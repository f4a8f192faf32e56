package cn.telleto.android.digitize.module.camera.ui

import android.graphics.BitmapFactory
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import welderex.app.QrCodeParser
import welderex.app.QrCodeResultHandler
import java.io.File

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

    private var photo: File? = null

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val file = photo
        if (taken && file != null) {
            view?.findViewById<ImageView>(R.id.iv_scan_photo)?.setImageBitmap(BitmapFactory.decodeFile(file.path))
            QrCodeResultHandler(this).invoke(decode(file))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photo = savedInstanceState?.getString("photo")?.let { File(it) }
        view.findViewById<View>(R.id.iv_scan_photo).setOnClickListener { scan() }
        if (savedInstanceState == null) scan()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photo?.let { outState.putString("photo", it.path) }
    }

    private fun scan() {
        val file = File(requireContext().filesDir, "scan/${System.currentTimeMillis()}.png")
        file.parentFile?.mkdirs()
        photo = file
        takePhoto.launch(FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.media.fileprovider", file))
    }

    /** The text of the code in the picture; null when it holds none. */
    private fun decode(file: File): String? {
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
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
