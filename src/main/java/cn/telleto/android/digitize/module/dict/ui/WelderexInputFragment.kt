package cn.telleto.android.digitize.module.dict.ui

import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppKeyboardApi
import welderex.app.InputFocusListener

/**
 * The search screen's keyboard bar under the input field ([inputView]): it shows or hides the
 * keyboard (search type 0 opens with it shown), and its search key, like the keyboard's own
 * search action, asks [inputCallback] to open the first suggestion.
 */
class WelderexInputFragment : BaseFragment() {

    /** What the keyboard hands to its screen. */
    interface InputCallback {
        /** Text typed on the keyboard, to be put at the input field's cursor. */
        fun insertText(text: String?)

        /** The search key: open the first suggestion of the current input. */
        fun searchFirstSuggestion()
    }

    var inputCallback: InputCallback? = null
    var inputView: EditText? = null
    val logTag: String get() = TAG

    private var searchType = 0
    private var keyboardType = 0
    private var keyboardShowing = false

    override fun getLayoutId(): Int = R.layout.fragment_welderex_input

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchType = arguments?.getInt("extra_search_type") ?: 0
        keyboardType = arguments?.getInt("extra_keyboard_type") ?: 0
    }

    override fun initView() {
        val input = inputView
        input?.inputType = InputType.TYPE_CLASS_TEXT
        input?.imeOptions = EditorInfo.IME_ACTION_SEARCH
        input?.onFocusChangeListener = InputFocusListener(this)
        input?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                inputCallback?.searchFirstSuggestion()
                true
            } else false
        }
        requireView().findViewById<TextView>(R.id.tv_keyboard_toggle).setOnClickListener {
            if (keyboardShowing) releaseKeyboard() else onInputFocused()
        }
        requireView().findViewById<TextView>(R.id.tv_search_first).setOnClickListener {
            inputCallback?.searchFirstSuggestion()
        }
        changeLetterCandidateByCount()
    }

    override fun initData() {
        if (searchType == 0) {
            inputView?.requestFocus()
            onInputFocused()
        }
    }

    /** The input field got the focus: the keyboard is shown for it. */
    fun onInputFocused() {
        WelderexAppKeyboardApi.showKeyboard(inputView)
        keyboardShowing = true
    }

    /** Hides the keyboard. */
    fun releaseKeyboard() {
        WelderexAppKeyboardApi.hideKeyboard(inputView)
        keyboardShowing = false
    }

    fun isKeyboardShowing(): Boolean = keyboardShowing

    /** The text typed so far. */
    fun getContent(): CharSequence? = inputView?.text

    /** Brings the keyboard bar in line with the input: the search key works only when there is text. */
    fun changeLetterCandidateByCount() {
        view?.findViewById<TextView>(R.id.tv_search_first)?.isEnabled = !getContent().isNullOrEmpty()
    }

    companion object {
        fun newInstance(searchType: Int, showCandidate: Boolean, keyboardType: Int): WelderexInputFragment {
            return WelderexInputFragment().apply {
                arguments = bundleOf(
                    "extra_search_type" to searchType,
                    "extra_show_candidate" to showCandidate,
                    "extra_keyboard_type" to keyboardType
                )
            }
        }
    }
}
