/*
 * Runs the voice translation screen. It inflates its layout through data binding, observes the
 * view model's chat, panel, language and home-mode LiveData, and wires the speak, release and
 * toolbar buttons to listener classes. On creation it registers the view model's translate as the
 * module-wide translation listener, so recognised speech and tapped chat text both end up in the
 * chat. The speech callback shows partial text, gathers final results and drives the volume
 * visualiser. onDestroy clears the listener only if it is still this instance's.
 */
package com.welderex.lib.ocr

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.asr.api.WelderexAppSpeechApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBinding
import com.welderex.lib.ocr.api.WelderexOcrPpModule
import com.welderex.lib.ocr.api.OcrSharedPreferenceApi
import com.welderex.lib.ocr.widget.VisualizerView
import welderex.app.ChatAdapter
import welderex.app.DeferredAction
import welderex.app.DeferredRunnable
import welderex.app.GuideClickListener
import welderex.app.HomeClickListener
import welderex.app.InputClickListener
import androidx.core.math.MathUtils
import welderex.app.OptionClickListener
import welderex.app.RecognitionCallback
import welderex.app.TouchReleaseListener
import welderex.app.TouchSpeakListener
import welderex.app.TranslationViewModel
import kotlin.random.Random as VisualizerRandom
import welderex.app.hide
import welderex.app.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceTranslationActivity : AppBaseActivity() {

    lateinit var visualizerView: VisualizerView

    val mainHandler = Handler(Looper.getMainLooper())

    val uiRunnable = DeferredRunnable(this, 3)

    var speechActive = false

    lateinit var mDataBinding: ActivityTranslationHomeBinding

    val viewModel by viewModels<TranslationViewModel>()

    /**
     * Defaults to false. onPause sets it to true, and from then on initView keeps the camera guide
     * hidden.
     */
    private var cameraBtnGuide by OcrSharedPreferenceApi("00003", false)

    /**
     * Created on first access in initView. Voice play goes to the view model, and text taps go
     * through the shared translation listener, the same path that recognised speech takes.
     */
    val adapter: ChatAdapter by lazy {
        ChatAdapter(this).apply {
            onVoicePlay = { content, view ->
                viewModel.playAudio(this@VoiceTranslationActivity, view, content)
            }
            onTextClick = {
                WelderexOcrPpModule.translationListener?.invoke(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        // No layout id is supplied here; onCreate inflates the binding and calls setContentView
        // itself.
        return 0
    }

    override fun initData2() {
        // A missing extra counts as false, which the homeMode observer renders with the input card
        // hidden and the search title.
        val showCamera = intent.getBooleanExtra(EXTRA_HOME_MODE, false)
        // Loading runs on the IO dispatcher, and its result reaches the UI only through the
        // homeMode observer registered in onCreate.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadHomeMode(showCamera)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mDataBinding.rvChat.adapter = adapter

        mDataBinding.btnSpeak.setOnTouchListener(TouchSpeakListener(mDataBinding, this))

        mDataBinding.btnRelease.setOnTouchListener(TouchReleaseListener(mDataBinding, this))

        mDataBinding.btnHome.setOnClickListener(HomeClickListener(this, 5))

        mDataBinding.btnInput.setOnClickListener(InputClickListener(this, 6))

        mDataBinding.btnOption.setOnClickListener(OptionClickListener(this, 8))

        mDataBinding.cvInputContent.setOnClickListener(GuideClickListener())

        val showCamera = intent.getBooleanExtra(EXTRA_HOME_MODE, false)

        // The camera guide stays visible only when it has not yet been marked as seen and camera
        // mode is on; if either condition fails, it is hidden.
        if (cameraBtnGuide || !showCamera) {
            mDataBinding.layoutCameraGuide.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before any observer, initView or initData2 touches the lateinit
        // field.
        mDataBinding = ActivityTranslationHomeBinding.inflate(layoutInflater)
        mDataBinding.lifecycleOwner = this
        setContentView(mDataBinding.root)

        viewModel.chatMessages.observe(this) {
            // The adapter gets its own mutable copy of the list plus a full refresh, so later
            // changes to the posted list do not alter what is shown.
            adapter.messages = it.toMutableList()
            adapter.notifyDataSetChanged()
            runOnUiThread(DeferredAction(this, 1))
        }

        viewModel.panelVisible.observe(this) { isVisible ->
            val transition = Slide(Gravity.BOTTOM)
            TransitionManager.beginDelayedTransition(mDataBinding.layoutContainer, transition)
            mDataBinding.layoutPanel.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        viewModel.language.observe(this) { lang: String? ->
            var colorItemselect = Color.parseColor("#FF991D")

            val isCn = lang == "zh_cn"
            mDataBinding.tvTranslationButton.setTextColor(
                if (isCn) {
                    colorItemselect = Color.parseColor("#FF991D")
                    mDataBinding.tvTranslationButton.text = getString(R.string.translation_button_cn)
                    mDataBinding.tvReleaseHint.text = getString(R.string.release_translate)
                    colorItemselect
                } else {
                    if (lang == "en_us") {
                        colorItemselect = Color.parseColor("#368BFF")
                        mDataBinding.tvTranslationButton.text = getString(R.string.translation_button_en)
                        mDataBinding.tvReleaseHint.text = getString(R.string.release_translate_en)
                    }
                    colorItemselect
                }
            )

            // The visualiser bars take the same colour as the button text.
            visualizerView.paint.color = colorItemselect
            visualizerView.invalidate()
        }

        viewModel.homeMode.observe(this) { showCamera ->
            if (showCamera) {
                mDataBinding.cvInputContent.show()
                mDataBinding.tvTitle.text = getString(R.string.title_translation_home)
            } else {
                mDataBinding.cvInputContent.hide()
                mDataBinding.tvTitle.text = getString(R.string.title_translation_search)
            }
        }

        // Assigning this after the observers are registered is enough, because LiveData delivers
        // values only once the activity is started, after onCreate returns.
        visualizerView = mDataBinding.visualizerInput

        // A recognised sentence (or a tapped chat text) is translated into the chat.
        WelderexOcrPpModule.translationListener = viewModel::translate

        // initView attaches the adapter and touch listeners before initData2 starts loading the
        // home mode.
        initView()
        initData2()
    }

    val speechCallback: RecognitionCallback = object : RecognitionCallback {

        override fun onBeginningOfSpeech() {
            mDataBinding.tvSpeechText.text = ""
            // Clearing here limits the collected results to the current utterance.
            viewModel.speechResults.clear()
        }

        override fun onEndOfSpeech() {
            mDataBinding.tvSpeechText.text = ""
        }

        override fun onError(code: Int) {
            WelderexAppUiApi.showToast(WelderexAppSpeechApi.getSpeechErrorMessage(code))
        }

        override fun onSpeechPartialResults(text: String?, command: Int?) {
            text?.let {
                mDataBinding.tvSpeechText.text = text
            }
        }

        override fun onSpeechRecognizerResult(text: String?, command: Int?) {
            text?.let {
                viewModel.speechResults.add(it)
            }

            // Each final result re-sends the longest text gathered since speech began. For
            // example, results "hi" and then "hello there" send "hi" first and then "hello there".
            val longestText = viewModel.speechResults.maxByOrNull { it.length }

            // Empty text is never sent, and a null from an empty list also stops here.
            longestText?.takeIf { it.isNotEmpty() }?.let {
                WelderexOcrPpModule.translationListener?.invoke(it)
            }
        }

        override fun onSpeechVolumeChanged(volume: Double) {
            val pools = FloatArray(30)
            pools.fill(0f)

            // Bars 0-9 and 20-29 stay below the current level, 10-19 jitter around it
            val base = MathUtils.clamp((volume.toFloat() - 10) / 100f, 0f, 1f)
            // Worked example: volume 60 gives base 0.5, so bars 0-9 and 20-29 land between 0.3 and
            // 0.4 and bars 10-19 between 0.4 and 0.6. Any volume of 10 or less gives base 0, flat
            // outer bars and middle bars below 0.1.
            repeat(10) { i ->
                pools[i] = MathUtils.clamp(base - VisualizerRandom.nextFloat() * 0.1f - 0.1f, 0f, base)
            }
            for (i in 10..19) {
                pools[i] = MathUtils.clamp(base + VisualizerRandom.nextFloat() * 0.2f - 0.1f, 0f, 1f)
            }
            for (i in 20..29) {
                pools[i] = MathUtils.clamp(base - VisualizerRandom.nextFloat() * 0.1f - 0.1f, 0f, base)
            }

            // A fresh array replaces the previous one, and invalidate redraws the view with it.
            visualizerView.amplitudes = pools
            visualizerView.invalidate()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen once marks the guide as seen, so it stays hidden on later visits.
        mDataBinding.layoutCameraGuide.visibility = View.GONE
        cameraBtnGuide = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only drop the listener when it still points at this screen's view model.
        if (WelderexOcrPpModule.translationListener == viewModel::translate) {
            WelderexOcrPpModule.translationListener = null
        }
    }

    companion object {
        /**
         * Intent extra key, read as a Boolean by both initView and initData2.
         */
        const val EXTRA_HOME_MODE: String = "extra_home_mode"
    }
}
