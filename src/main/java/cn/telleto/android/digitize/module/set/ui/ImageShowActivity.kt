package cn.telleto.android.digitize.module.set.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import cn.telleto.android.digitize.pojo.InsideImage

/**
 * Shows one picture of "extra_images" (a list of InsideImage; "extra_postion" picks which) over
 * the whole screen. With "extra_support_touch_finish" a tap on it closes the screen.
 */
class ImageShowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        setContentView(imageView)
        @Suppress("UNCHECKED_CAST")
        val images = intent.getSerializableExtra("extra_images") as? ArrayList<InsideImage>
        val image = images?.getOrNull(intent.getIntExtra("extra_postion", 0))
        if (image != null && image.res != 0) {
            imageView.setImageResource(image.res)
        }
        if (intent.getBooleanExtra("extra_support_touch_finish", false)) {
            imageView.setOnClickListener { finish() }
        }
    }
}
