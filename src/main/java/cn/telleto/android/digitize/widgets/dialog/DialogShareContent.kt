package cn.telleto.android.digitize.widgets.dialog

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.ShareContentData
import welderex.app.ViewModelFactory
import welderex.app.WordSearchViewModel

/**
 * Shares the content of an entry ([param2]: its uwid and dictionary type) as text through the
 * system's share sheet; [param] is the kind of content the caller shares ("1": an entry page).
 */
class DialogShareContent : BaseDialogFragment(), View.OnClickListener {
    var param: String? = null
    var param2: ShareContentData? = null

    /** Runs when the dialog goes away, however it was closed. */
    var dismissCallback: (() -> Unit)? = null

    private val viewModel: WordSearchViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory()).get(WordSearchViewModel::class.java)
    }

    /** The entry as text: headword, pinyin and definition; empty when the entry is not there. */
    private val shareText: String by lazy {
        val word = viewModel.getDictWordByUwid(param2?.uwid, param2?.dictType?.toIntOrNull() ?: 10032)
        if (word == null) "" else listOfNotNull(word.word, word.pinyin, word.def).joinToString("\n")
    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_share_content

    override fun initViews() {
        rootView.findViewById<TextView>(R.id.tv_share_content).text = shareText
        rootView.findViewById<View>(R.id.tv_share).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_share_close).setOnClickListener(this)
    }

    override fun initData() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_share -> {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(Intent.createChooser(send, getString(R.string.share_content_title)))
                dismiss()
            }
            R.id.tv_share_close -> dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
}
