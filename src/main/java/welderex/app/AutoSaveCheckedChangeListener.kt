package welderex.app

import android.widget.CompoundButton
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.lib.ocr.api.OcrSharedPreferenceApi

/**
 * The auto-save switch of the OCR history: stores whether new recognitions are saved (setting
 * "00002" of the OCR module).
 */
class AutoSaveCheckedChangeListener(private val activity: OcrHistoryActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        var autoSave by OcrSharedPreferenceApi("00002", true)
        autoSave = isChecked
    }
}
