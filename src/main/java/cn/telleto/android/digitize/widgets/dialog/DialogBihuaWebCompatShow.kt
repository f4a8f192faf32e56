package cn.telleto.android.digitize.widgets.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import welderex.app.PinyinConverter

/**
 * The stroke-order animation as [DialogBihuaWebShow] shows it, with the characters taken from the
 * text "extra_bihua_key" itself rather than from the entry's headword.
 */
class DialogBihuaWebCompatShow : DialogBihuaWebShow() {

    override fun initData() {
        launch(Dispatchers.IO) { PinyinConverter(viewModel, key)(this) }
    }
}
