package welderex.app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ItemOcrRecommendTagBinding

/** Inflates a row of the recommended grammar points. */
object RecommendTagInflater {
    val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemOcrRecommendTagBinding = ItemOcrRecommendTagBinding::inflate
}
