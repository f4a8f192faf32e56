/*
 * A search screen where the text in search_view decides which fragment fills the container: the
 * English history list while the text is empty or blank, and a suggestion list once it holds text.
 * On educational free-app builds, suggestions come from SearchLocalSuggestionFragment; otherwise
 * they come from SearchSuggestionFragment. The keyboard fragment is built once in initView, bound
 * to search_view, and given this activity as its InputCallback. Each fragment is created lazily
 * and then reused by passing it new text. The back key first closes the keyboard, then clears a
 * shown suggestion screen, and only then falls through to the default handling.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppKeyboardApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.AppNavigator
import welderex.app.CdspKeyboardConfig
import welderex.app.FeatureFlags
import welderex.app.FontManager
import welderex.app.WordSearchViewModel

import kotlinx.android.synthetic.main.activity_word_search.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WordSearchActivity : BaseActivity(), TextWatcher, WelderexInputFragment.InputCallback, View.OnClickListener {

    private var inputFragment: WelderexInputFragment? = null
    private var englishHistoryFragment: SearchEnglishHistoryFragment? = null
    var suggestionFragment: SearchSuggestionFragment? = null
    private var localSuggestionFragment: SearchLocalSuggestionFragment? = null
    /**
     * Holds the last non-blank text that scheduled a search. A pending job runs only if its text
     * still matches this value. It is reset to empty when the field empties, so the same text
     * typed again searches again.
     */
    private var currentInput: String = ""
    /**
     * Holds the pending debounced search, which is cancelled each time new text arrives.
     */
    private var searchJob: Job? = null
    /**
     * Read from "extra_search_type" in getLayoutId before initView passes it to the keyboard
     * fragment.
     */
    private var searchType = 0

    /**
     * Closes the custom keyboard when the suggestion fragment reports false.
     */
    private val suggestionListener = SearchListener { active ->
        launch {
            if (!active) {
                hideInput()
            }
        }
    }

    override fun getLayoutId(): Int {
        themeStyle = 1
        val type = intent.getIntExtra("extra_search_type", 0)
        searchType = type
        intent.getIntExtra("extra_default_tab", 0)
        if (type != 0) {
            // A nonzero search type starts the screen with the system soft keyboard hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return R.layout.activity_word_search
    }

    override fun initView() {
        showEnglishHistory()

        search_view.hint = if (WelderexAppEnvApi.isEducationalDevicesFreeApp) WelderexAppStringApi.text2Html(getString(R.string.search_hint_word_cdsp)) else WelderexAppStringApi.text2Html(getString(R.string.search_hint_word_chn))

        search_view.addTextChangedListener(this)

        search_view.typeface = FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")

        iv_input_del.setOnClickListener(this)
        iv_back_home.setOnClickListener(this)

        // The null check keeps one keyboard fragment for the activity's lifetime, so the `!!`
        // below cannot fail.
        if (inputFragment == null) {
            val fragment = WelderexInputFragment.newInstance(searchType, false, if (WelderexAppEnvApi.isEducationalDevicesFreeApp) CdspKeyboardConfig.CDSP_KEYBOARD_TYPE else FeatureFlags.KEYBOARD_TYPE_CHN)
            inputFragment = fragment
            val searchView = search_view
            fragment.inputCallback = this
            if (searchView != null) {
                fragment.inputView = searchView
            }
        }

        addFragment(R.id.keyboard_content, inputFragment!!)

        iv_user_collection.setOnClickListener(this)
    }

    override fun initData2() {
        val intent = intent
        // Captures the intent before launching, so the coroutine handles the intent that was
        // current at this point.
        launch {
            handleSearchIntent(intent, activity = this@WordSearchActivity)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        WelderexLogApi.info(logTag(), "onTextChanged() input=$s")
        iv_input_del.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        inputFragment?.changeLetterCandidateByCount()
        // Whitespace-only text such as "  " fails this test and goes to the history branch below.
        if (s.isNullOrEmpty().not() && s?.isBlank() == false) {
            val input = s.toString()
            // Text that is the same as the last search schedules nothing.
            if (input != currentInput) {
                currentInput = input
                searchJob?.cancel()
                searchJob = launch(Dispatchers.Main) {
                    // typing debounce: only the first character is searched at once
                    delay(if (before == 0) 0L else 500L)
                    // This re-check drops a job whose text has gone stale, for example when the
                    // field was cleared and currentInput was reset to "".
                    if (input == currentInput) {
                        if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                            // The first search builds the fragment with the text as an argument.
                            // Later searches reuse it by setting inputText and calling localSearch
                            // directly.
                            if (localSuggestionFragment == null) {
                                localSuggestionFragment = SearchLocalSuggestionFragment().apply {
                                    arguments = Bundle().apply { putString("extra_input_key", input) }
                                }
                            } else {
                                localSuggestionFragment?.apply {
                                    this.inputText = input
                                    this.viewModel.localSearch(input)
                                }
                            }
                            switchFragment(R.id.container, localSuggestionFragment, false)
                        } else {
                            // The fragment is created once with the first text and the shared
                            // listener. After that, the text is pushed in through setSearchText.
                            if (suggestionFragment == null) {
                                suggestionFragment = SearchSuggestionFragment.newInstance(input).apply {
                                    searchListener = suggestionListener
                                }
                            } else {
                                suggestionFragment?.setSearchText(input)
                            }
                            switchFragment(R.id.container, suggestionFragment, false)
                        }
                    }
                }
            }
        } else {
            // A pending search job is not cancelled here. Its text no longer equals currentInput,
            // so it does nothing.
            showEnglishHistory()
            currentInput = ""
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun insertText(text: String?) {
        try {
            // If the field is empty, the text replaces it. Otherwise the text goes in at the
            // cursor, or is appended when there is no editable text. Any exception is logged and
            // swallowed.
            if (text.isNullOrEmpty().not()) {
                if (search_view.text.isNullOrEmpty()) {
                    search_view.setText(text)
                } else {
                    search_view.editableText?.run {
                        insert(search_view.selectionStart, text)
                    } ?: search_view.append(text)
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(logTag(), e)
        }
    }

    override fun searchFirstSuggestion() {
        // Both fragments are told to act if both exist. The local one opens its first adapter
        // item, or null when there is no adapter.
        suggestionFragment?.jsInterface?.directSearchFirst()
        localSuggestionFragment?.apply {
            openWordPageAt(0, this.suggestionAdapter?.getItem(0) as String?)
        }
    }

    fun hideInput() {
        inputFragment?.releaseKeyboard()
    }

    private fun showEnglishHistory() {
        if (englishHistoryFragment == null) {
            // The history fragment is built once. Its callback closes the custom keyboard when it
            // reports false.
            englishHistoryFragment = SearchEnglishHistoryFragment().apply {
                activityCallback = SearchListener { visible ->
                    if (visible.not()) {
                        hideInput()
                    }
                }
            }
        }
        switchFragment(R.id.container, englishHistoryFragment, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_input_del -> {
                search_view.setText("")
            }
            R.id.iv_user_collection -> {
                // Collections open straight away for logged-in users and on free-app builds.
                // Everyone else gets a confirm dialog whose action dismisses it and starts login.
                if (WelderexAppAccountApi.isLogin() || WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                    startActivity(Intent(activeActivity, CollectionActivity::class.java))
                } else {
                    AppNavigator.showConfirmDialog(
                        activeActivity,
                        null,
                        R.string.add_collection_after_sign_on,
                        R.string.sign_on_now
                    ) {
                        it?.dismiss()
                        BaseApplication.instance.startLogin(activeActivity, null, null)
                    }
                }
            }
            R.id.iv_back_home -> {
                WelderexAppKeyboardApi.hideKeyboard(search_view)
                finishActivity()
            }
        }
    }

    override fun onDestroy() {
        // The watcher is removed before super.onDestroy, so text changes during teardown no longer
        // reach onTextChanged.
        search_view.removeTextChangedListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one, then handles the
        // new search request.
        setIntent(intent)
        launch {
            handleSearchIntent(intent, activity = this@WordSearchActivity)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputFragment?.isKeyboardShowing() == true) {
                inputFragment?.releaseKeyboard()
                return true
            }

            if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                val content: CharSequence? = inputFragment?.getContent()
                // When local suggestions are showing and the keyboard content is empty, back
                // clears the field. That triggers onTextChanged, which shows history, and the key
                // press is consumed.
                if (localSuggestionFragment != null && localSuggestionFragment == currentFragment && (content == null || content.isEmpty())) {
                    search_view.setText("")
                    return true
                }
            } else {
                val content: CharSequence? = inputFragment?.getContent()
                // This is the same rule for the online suggestion fragment on other builds.
                if (suggestionFragment != null && suggestionFragment == currentFragment && (content == null || content.isEmpty())) {
                    search_view.setText("")
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The custom keyboard is released whenever the screen loses focus.
        hideInput()
    }

    /**
     * A single-boolean callback shared by the history fragment and the suggestion fragment. A
     * false value closes the keyboard.
     */
    fun interface SearchListener {
        fun onStateChanged(state: Boolean)
    }

}
