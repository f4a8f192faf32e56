/*
 * Shows one sentence passed in as the "extra_sentence" argument, streams a grammar analysis and a
 * translation of it into two text views, and lists grammar point tags and keywords that open a PDF
 * viewer or the AI home callback. Work starts on the first onResume: the sentence is cut to 1000
 * characters, shown as HTML, and both stream requests launch. Each streamed slice is appended to a
 * builder, stored in pdfDataViewModel and pushed to the views on the main thread. Tags come from
 * the activity-scoped recommendViewModel and fill tagAdapter. Tapping a tag looks up its
 * coordinates in an assets JSON file and starts the viewer for members or for the one free tag
 * kept in preferences.
 */
package com.welderex.lib.ai.ui

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.welderex.account.ui.WelderexSignOnActivity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppClipboardApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.base.AppBaseViewBindingFragment
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.FragmentAiGrammaticalAnalysisBinding
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ItemOcrGrammaKeywordBinding
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ItemOcrRecommendTagBinding
import com.welderex.lib.ocr.api.WelderexOcrPpModule
import com.welderex.lib.ocr.api.OcrSharedPreferenceApi
import com.welderex.lib.ocr.bean.GrammaticalAnalysisInfo
import com.welderex.lib.ocr.bean.TranslateWordDefInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.widget.AppAudioPlayView
import welderex.app.AppInfoUtils
import welderex.app.AudioPlayerStopper
import welderex.app.BindingViewHolder
import welderex.app.GrammaticalKeywordInflater
import welderex.app.ItemAdapter
import welderex.app.PdfDataViewModel
import welderex.app.RecommendTagInflater
import welderex.app.RecommendViewModel
import welderex.app.TagsLayoutListener
import welderex.app.TranslationViewModel
import welderex.app.grammarPointRequest
import welderex.app.setSafeClickListener
import welderex.app.setSafeItemClickListener
import welderex.app.setVisible
import welderex.app.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 语法分析 fragment
 */
class GrammaticalAnalysisFragment : AppBaseViewBindingFragment<FragmentAiGrammaticalAnalysisBinding>(),
    View.OnClickListener {
    /**
     * Receives the final analysis and translation text, each with pageTag, once its stream ends;
     * while null, the results live only in pdfDataViewModel.
     */
    var grammaticalAnalysisInfo: GrammaticalAnalysisInfo? = null

    /**
     * Scoped to the host activity, so the tag list is shared with whatever else uses this
     * activity's instance and outlives this fragment.
     */
    private val recommendViewModel: RecommendViewModel by activityViewModels()
    /**
     * Scoped to this fragment; holds the sentence, both streamed texts, the cached coordinate
     * JSON, the request md5 and the found tags.
     */
    val pdfDataViewModel: PdfDataViewModel by viewModels()
    private val audioViewModel: TranslationViewModel by viewModels()

    private val tagAdapter by lazy { RecommendTagAdapter() }
    private val keywordAdapter by lazy { GrammaticalKeywordAdapter() }

    //只执行一次 时机： 首次获取焦点时
    private var isFirstLoad = true

    /**
     * Passed with each final result to grammaticalAnalysisInfo so the results are filed under this
     * page.
     */
    val pageTag: String = "grammatical_analysis"

    private val freePointPreference = OcrSharedPreferenceApi("00006", "")
    /**
     * Reads and writes go through freePointPreference. Holds the one tag a non-member may open;
     * empty means no free tag has been used yet.
     */
    private var freeGrammaticalAnalysisPoint: String by freePointPreference

    /**
     * Handles the two speak buttons and the two copy buttons. The "_origin" ids use the source
     * sentence, the others the translated text.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val viewId = v.id
        if (viewId == R.id.iv_sentence_tts || viewId == R.id.iv_sentence_tts_origin) {
            var text = pdfDataViewModel.translateText
            if (viewId == R.id.iv_sentence_tts) {
                text = pdfDataViewModel.translateText
            } else if (viewId == R.id.iv_sentence_tts_origin) {
                text = pdfDataViewModel.sentence
            }
            // translateText is reset to null when a translation request starts, so taps before the
            // first slice arrives do nothing.
            if (text.isNullOrEmpty()) {
                return
            }
            // Playback needs a signed-in account; otherwise the sign-on screen opens and nothing
            // plays. The clicked view must be an AppAudioPlayView for the cast to hold.
            if (WelderexAppAccountApi.isLogin()) {
                audioViewModel.playAudio(
                    requireActivity() as AppBaseActivity,
                    v as AppAudioPlayView,
                    text
                )
            } else {
                startActivity(Intent(context, WelderexSignOnActivity::class.java))
            }
        } else if (viewId == R.id.iv_sentence_copy || viewId == R.id.iv_sentence_copy_origin) {
            var text = pdfDataViewModel.translateText
            if (viewId == R.id.iv_sentence_copy) {
                text = pdfDataViewModel.translateText
            } else if (viewId == R.id.iv_sentence_copy_origin) {
                text = pdfDataViewModel.sentence
            }
            // The toast appears only when the copy call reports success.
            if (!text.isNullOrEmpty() && WelderexAppClipboardApi.copy(text)) {
                WelderexAppUiApi.showToast(R.string.copy_text_finish)
            }
        }
    }

    /**
     * Left empty; all view setup happens in initData.
     */
    override fun initView() {
    }

    override fun initData() {
        // 推荐tag列表
        val tagLayoutManager = FlexboxLayoutManager(context).apply {
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        binding.rvRecommendTag.adapter = tagAdapter
        binding.rvRecommendTag.layoutManager = tagLayoutManager
        tagAdapter.setSafeItemClickListener({ _, position, item ->
            val data = tagAdapter.items?.get(position)
            if (data != null) {
                // 从assets读取pdf坐标数据
                val pdfDataJson = if (WelderexAppFileApi.isAssetsFileExist("json", "grammatical_analysis_query.json")) {
                    if (pdfDataViewModel.pdfCoordinateData == null) {
                        WelderexAppFileApi.getAssetFileText("json/grammatical_analysis_query.json")?.let {
                            pdfDataViewModel.pdfCoordinateData = JSONObject(it)
                        }
                    }
                    WelderexLogApi.uLog("${pdfDataViewModel.tag} getCoordinateData() key=$data pdfCoordinateData hasData=${pdfDataViewModel.pdfCoordinateData != null}")
                    pdfDataViewModel.pdfCoordinateData?.optJSONArray(data)?.toString()
                } else {
                    null
                }
                if (pdfDataJson != null) {
                    val hasAuth = WelderexAppAuthApi.isAuthorize(WelderexAppEnvApi.appMembershipGrant)
                    WelderexLogApi.uLog("$logTag tagAdapter onItemClick tag=$item data=$pdfDataJson hasAuth=$hasAuth freePoint=$freeGrammaticalAnalysisPoint")
                    // Members always pass. Non-members pass when no free tag is stored yet or this
                    // is the stored one. Example: the stored value is empty and tag "A" is tapped,
                    // so "A" is saved and opens. A later tap on "B" calls aiHomeCallback instead,
                    // while "A" still opens.
                    if (hasAuth || freeGrammaticalAnalysisPoint == data || freeGrammaticalAnalysisPoint.isEmpty()) {
                        // pdf界面显示坐标
                        if (!hasAuth) {
                            freeGrammaticalAnalysisPoint = data
                        }
                        // An implicit intent whose action is built from the app's package name;
                        // the viewer gets the tag's coordinate array as a JSON string extra.
                        val intent = Intent()
                        intent.putExtra("extra_pdf_data_json", pdfDataJson)
                        intent.action =
                            AppInfoUtils.getPackageName(AppBaseApplication.application) + ".action.dict.app.pdf.viewer_analysis"
                        intent.addCategory("android.intent.category.DEFAULT")
                        startActivity(intent)
                    } else {
                        // Does nothing when no callback is set.
                        WelderexOcrPpModule.aiHomeCallback?.invoke()
                    }
                }
            }
        }, 300)

        // 关键词列表
        val keywordLayoutManager = FlexboxLayoutManager(context).apply {
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        binding.rvKeyword.adapter = keywordAdapter
        binding.rvKeyword.layoutManager = keywordLayoutManager
        // Keyword taps only call aiHomeCallback, and only when an item exists at that position.
        keywordAdapter.setSafeItemClickListener({ _, position, _ ->
            val info = keywordAdapter.items?.get(position)
            if (info != null) {
                WelderexOcrPpModule.aiHomeCallback?.invoke()
            }
        }, 300)
        binding.ivSentenceCopy.setOnClickListener(this)
        binding.ivSentenceTts.setOnClickListener(this)
        binding.ivSentenceCopyOrigin.setOnClickListener(this)
        binding.ivSentenceTtsOrigin.setOnClickListener(this)

        binding.includeMore.root.setSafeClickListener(300) {
            // The expanded state is read from the label itself. Showing look_more means the list
            // is collapsed, so this tap expands it: the label becomes look_less, the arrow turns
            // 180 degrees and the list wraps its content. Otherwise the arrow returns to 0 and the
            // list goes back to 94dp.
            val isExpand = binding.includeMore.tvMore.text == getString(R.string.look_more)
            binding.includeMore.tvMore.text =
                getString(if (isExpand) R.string.look_less else R.string.look_more)
            binding.includeMore.ivMore.rotation = if (isExpand) 180f else 0f
            updateTranslateHeight(isExpand)
        }
    }

    /** The grammar points found so far go to the recommended points list. */
    fun updateUi() {
        // toList() posts a new list, so later changes to pdfDataViewModel.tagList do not alter the
        // posted value. Setting LiveData.value must happen on the main thread; the observer set in
        // onResume then fills tagAdapter.
        recommendViewModel.tagList.value = pdfDataViewModel.tagList.toList()
    }

    /** The recommended points list shows once the points are in, and only when there are some. */
    fun showBottomSheet() {
        binding.rvRecommendTag.setVisible(pdfDataViewModel.tagList.isNotEmpty())
    }

    private fun observeTagLayout() {
        // Runs after each tag list update and registers a TagsLayoutListener holding this fragment
        // on the tag list's global layouts.
        binding.rvRecommendTag.viewTreeObserver.addOnGlobalLayoutListener(TagsLayoutListener(this))
    }

    private fun updateTranslateHeight(isExpand: Boolean) {
        (binding.rvRecommendTag.layoutParams as LinearLayout.LayoutParams).run {
            height = if (isExpand) LinearLayout.LayoutParams.WRAP_CONTENT else {
                WelderexAppUiApi.dip2px(94f)
            }
            binding.rvRecommendTag.layoutParams = this
        }
    }

    override fun onPause() {
        // Stopping is launched in the audio view model's scope on the main thread, not in the
        // fragment's lifecycle scope.
        audioViewModel.viewModelScope.launch(Dispatchers.Main) {
            AudioPlayerStopper().invoke(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Loading runs once per fragment instance, on its first resume, not on every return to the
        // page.
        if (isFirstLoad) {
            isFirstLoad = false
            WelderexLogApi.debug(logTag, "onResume() isFirstLoad")
            pdfDataViewModel.run {
                //从外部获取高亮句子
                sentence = arguments?.getString("extra_sentence")
                // 文本是否超过1000字
                if ((sentence?.length ?: 0) > 1000) {
                    sentence = sentence?.substring(0, 1000)
                    binding.tvMaxText.show()
                }
                WelderexLogApi.uLog("$logTag, loadData() sentence=$sentence")
                // 使用library提供的装换为Spannable类型的工具类，来解析html
                sentence?.let {
                    val text = WelderexAppStringApi.text2Html(it)
                    binding.tvSentence.text = text
                }
                sentence?.let {
                    // Both requests start from the main thread, because each first shows its
                    // loading view and then moves its network work to IO itself.
                    lifecycleScope.launch(Dispatchers.Main) {
                        requestGrammaticalAnalysis(0)
                        requestTranslation(0)
                    }
                }

                // 加载推荐词汇
                recommendViewModel.tagList.observe(this@GrammaticalAnalysisFragment) { words ->
                    lifecycleScope.launch {
                        tagAdapter.setData(words)
                        observeTagLayout()
                    }
                }
            }
        }
    }

    /**
     * 请求流式语法解析
     */
    fun requestGrammaticalAnalysis(resetCount: Int) {
        // resetCount counts retries. An error with resetCount 0 or 1 launches a new attempt with
        // resetCount + 1, so there are at most three attempts in all.
        binding.skvGrammaticalAnalysisLoading.show()
        lifecycleScope.launch(Dispatchers.IO) {
            // Cleared before a new attempt, and the builder is new, so slices from a failed
            // attempt are not joined with the new ones.
            pdfDataViewModel.grammaticalAnalysisText = null
            val stringBuffer = StringBuilder()
            WelderexAppRequestApi.streamGrammarAnalysisRequest(
                pdfDataViewModel.sentence!!,
                { isLastMsg, string ->
                    WelderexLogApi.debug(
                        logTag,
                        "streamGrammarAnalysisRequest() onMessage() isLast=$isLastMsg slice=$string"
                    )
                    stringBuffer.append(string ?: "")
                    // The whole text so far is stored on every slice. Example: the slices "The "
                    // and "verb" store "The " and then "The verb".
                    pdfDataViewModel.grammaticalAnalysisText = stringBuffer.toString()
                    // The views are only touched while the host activity is alive and not
                    // finishing; each update is posted to the main thread from the stream
                    // callback.
                    if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.skvGrammaticalAnalysisLoading.visibility = View.GONE
                            binding.tvGrammaticalAnalysis.text = pdfDataViewModel.grammaticalAnalysisText
                        }
                    }
                    // After the last slice, the full analysis goes to grammaticalAnalysisInfo
                    // before the grammar point request starts.
                    if (isLastMsg) {
                        grammaticalAnalysisInfo?.setGrammaticalAnalysis(
                            pageTag,
                            pdfDataViewModel.grammaticalAnalysisText
                        )
                        WelderexLogApi.error(logTag, "streamGrammarAnalysisRequest() onResult() stringBuffer=$stringBuffer")
                        // The analysed sentence's grammar points, asked by the md5 of the sentence.
                        pdfDataViewModel.requestMd5 = WelderexAppStringApi.getMD5String(pdfDataViewModel.sentence)
                        // Runs only after requestMd5 is set from the sentence on the line above.
                        grammarPointRequest(0)
                    }
                },
                { error ->
                    error?.let { WelderexLogApi.exception(logTag, it) }
                    // From the third failure on there is no further attempt, and the error is only
                    // logged.
                    if (resetCount < 2) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            requestGrammaticalAnalysis(resetCount + 1)
                        }
                        WelderexLogApi.eLog("$logTag requestGrammaticalAnalysis() 重试 resetCount=${resetCount + 1}")
                    }
                })
        }
    }

    /**
     * 请求流式翻译
     */
    fun requestTranslation(resetCount: Int) {
        // Follows the same stream, retry and three-attempt pattern as requestGrammaticalAnalysis,
        // but its final text goes to setTranslateText and no grammar point request follows.
        binding.skvTranslateLoading.show()
        lifecycleScope.launch(Dispatchers.IO) {
            // While this is null the copy and speak buttons for the translation ignore taps.
            pdfDataViewModel.translateText = null
            val translateSb = StringBuilder()
            WelderexAppRequestApi.streamTranslationRequest(
                pdfDataViewModel.sentence!!,
                { isLastMsg, string ->
                    WelderexLogApi.debug(
                        logTag,
                        "streamTranslationRequest() onMessage() isLast=$isLastMsg slice=$string"
                    )
                    translateSb.append(string ?: "")
                    pdfDataViewModel.translateText = translateSb.toString()
                    // UI updates happen only while the activity is alive and are posted to the
                    // main thread.
                    if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.skvTranslateLoading.visibility = View.GONE
                            binding.tvTranslate.text = pdfDataViewModel.translateText
                        }
                    }
                    if (isLastMsg) {
                        grammaticalAnalysisInfo?.setTranslateText(
                            pageTag,
                            pdfDataViewModel.translateText
                        )
                        WelderexLogApi.error(logTag, "streamTranslationRequest() onResult() translateSb=$translateSb")
                    }
                },
                { error ->
                    error?.let { WelderexLogApi.exception(logTag, it) }
                    if (resetCount < 2) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            requestTranslation(resetCount + 1)
                        }
                        WelderexLogApi.eLog("$logTag requestTranslate() 重试 resetCount=${resetCount + 1}")
                    }
                })
        }
    }

    /**
     * Shows each recommended tag string as the text of one chip; clicks are set in initData.
     */
    inner class RecommendTagAdapter :
        ItemAdapter<String, BindingViewHolder<String, ItemOcrRecommendTagBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder<String, ItemOcrRecommendTagBinding>(RecommendTagInflater.inflater(LayoutInflater.from(parent.context), parent, false))

        override fun convert(holder: BindingViewHolder<String, ItemOcrRecommendTagBinding>, item: String) {
            val itemBinding = holder.binding
            itemBinding.tvTag.text = item
        }
    }

    /**
     * Shows each keyword's word; clicks are set in initData.
     */
    inner class GrammaticalKeywordAdapter :
        ItemAdapter<TranslateWordDefInfo, BindingViewHolder<TranslateWordDefInfo, ItemOcrGrammaKeywordBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder<TranslateWordDefInfo, ItemOcrGrammaKeywordBinding>(GrammaticalKeywordInflater.inflater(LayoutInflater.from(parent.context), parent, false))

        override fun convert(holder: BindingViewHolder<TranslateWordDefInfo, ItemOcrGrammaKeywordBinding>, item: TranslateWordDefInfo) {
            val itemBinding = holder.binding
            itemBinding.tvKeyword.run {
                // Assigning paintFlags replaces every other paint flag with just underline and
                // anti-aliasing.
                paintFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                text = item.word
            }
        }
    }

}
