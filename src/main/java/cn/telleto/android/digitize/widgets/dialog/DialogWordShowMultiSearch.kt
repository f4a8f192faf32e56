/*
 * Dialog fragment on the English word layout that reads word ids from the "extra_uwids" argument
 * in onCreate, before super.onCreate runs. Its window spans the full screen width with
 * wrap-content height, and a click on the close button id dismisses it.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.ViewModelFactory

class DialogWordShowMultiSearch : BaseDialogFragment(), View.OnClickListener {

    companion object {
        private val TAG by lazy { "DialogWordShowMultiSearch" }
    }

    private var uwids: ArrayList<String>? = null

    override fun initData() {

    }

    override fun getWindowParams(): Triple<Int, Int, Float>? =
        Triple(resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT, 0f)

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_word_show_eng
    }

    override fun initViews() {

    }

    /**
     * Created lazily and scoped to this fragment through ViewModelFactory, so it is built only on
     * first access.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(BaseViewModel::class.java)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.fab_close -> {
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            uwids = it.getStringArrayList("extra_uwids")
        }
        super.onCreate(savedInstanceState)
    }
}
