package cn.telleto.android.digitize.module.camera.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The camera page of the home shortcut: takes a photo with the device's camera and shows it.
 * Recognising the text in it needs the cloud OCR service, which this build does not have, and
 * the page says so.
 */
class TextRecognitionActivity : AppCompatActivity() {

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { photo: Bitmap? ->
        if (photo == null) {
            finish()
        } else {
            findViewById<ImageView>(R.id.iv_recognition_photo).setImageBitmap(photo)
            findViewById<TextView>(R.id.tv_recognition_result).setText(R.string.text_recognition_unavailable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_recognition)
        title = getString(R.string.shortcut_camera)
        if (savedInstanceState == null) {
            takePhoto.launch(null)
        }
    }
}
