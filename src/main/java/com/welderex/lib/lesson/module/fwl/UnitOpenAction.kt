/*
 * Click handler that opens the detail screen for a lesson item, choosing the destination by the
 * item's numeric type. It reads the download type, media id map and download list from the
 * fragment's download view model, and every screen it starts receives the item itself under
 * key_lesson_info. Types 0 and 1 go through an implicit media-play action, types 2, 3 and 6 share
 * the image-text screen, 4 opens the quiz, 5 the PDF screen, and 7 a PDF analysis viewer fed with
 * page data.
 */
package com.welderex.lib.lesson.module.fwl

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.lib.lesson.repo.media.LessonImageTextActivity
import com.welderex.lib.lesson.repo.media.LessonPdfShowActivity
import com.welderex.lib.lesson.repo.media.LessonQuizActivity
import com.welderex.log.api.WelderexLogApi
import welderex.app.PdfCoordinateHelper
import org.json.JSONArray
import org.json.JSONObject

class UnitOpenAction(
    private val enabled: Boolean,
    private val fragment: LessonUnitListFragment,
    private val info: LessonChapterInfo.BaseInfo,
    holder: LessonUnitListFragment.UnitHolder
) : (View) -> Unit {

    override fun invoke(v: View) {
        // When enabled is true the handler returns at once and nothing is opened.
        if (enabled) return

        fun openDetail() {
            val vm = fragment.downloadViewModel()
            // 未附加到 Context 时抛出异常
            fragment.requireContext()
            val dtype = vm.downloadType
            val grant = vm.grant
            WelderexLogApi.uLog("${fragment.logTag} openDetail() type=${info.type} title=${info.title} id=${info.id}")
            val context = fragment.requireActivity()
            // Looked up by the item id, so a missing mapping yields null rather than failing.
            val curMediaId = vm.idToMediaIdMap[info.id]
            val mediaList = vm.downloadList
            WelderexLogApi.nLog("openDetailPage() id=${info.id} type=${info.type} dtype=$dtype grant=$grant curMediaId=$curMediaId")
            // Types without a branch, including any above 7, fall into the empty else and open
            // nothing.
            when (info.type) {
                0, 1 -> {
                    val intent = Intent().apply {
                        // Setting the package limits the implicit action to activities inside this
                        // app.
                        `package` = context.packageName
                        action = "action.dict.lesson.media.play"
                        putExtra("extra_key_dtype", dtype)
                        putExtra("key_current_kc_id", info.id)
                        putExtra("key_lesson_info", info)
                        putExtra("extra_key_media_id", curMediaId)
                        putParcelableArrayListExtra("extra_key_media_id_list", mediaList)
                    }
                    context.startActivity(intent)
                }

                2, 3, 6 -> {
                    val intent = Intent(context, LessonImageTextActivity::class.java).apply {
                        putExtra("extra_id", info.id)
                        putExtra("extra_dtype", dtype)
                    }
                    intent.putExtra("key_lesson_info", info)
                    context.startActivity(intent)
                }

                4 -> {
                    val intent = Intent(context, LessonQuizActivity::class.java).apply {
                        putExtra("key_lesson_info", info)
                    }
                    context.startActivity(intent)
                }

                5 -> {
                    val intent = Intent(context, LessonPdfShowActivity::class.java).apply {
                        putExtra("key_lesson_info", info)
                    }
                    context.startActivity(intent)
                }

                7 -> {
                    // 打开PdfView
                    val title = info.title

                    // 读取并缓存语法分析坐标数据
                    var pdfDataJson: String? = null
                    // The asset lookup needs a non-null title because the title is the key into
                    // the coordinate data.
                    if (title != null && WelderexAppFileApi.isAssetsFileExist("json", "grammatical_analysis_query.json")) {
                        // The coordinate JSON is parsed at most once into the shared
                        // PdfCoordinateHelper cache and reused on later clicks; if the asset text
                        // is null the cache stays empty and the read is retried next time.
                        if (PdfCoordinateHelper.pdfCoordinateData == null) {
                            val assetFileText = WelderexAppFileApi.getAssetFileText("json/grammatical_analysis_query.json")
                            if (assetFileText != null) {
                                // JSONObject throws JSONException on malformed text, which would
                                // end the click handler.
                                PdfCoordinateHelper.pdfCoordinateData = JSONObject(assetFileText)
                            }
                        }
                        WelderexLogApi.uLog(
                            "${PdfCoordinateHelper.tag} getCoordinateData() key=$title pdfCoordinateData hasData=${PdfCoordinateHelper.pdfCoordinateData != null}"
                        )
                        // The title's array is serialized back to text for the intent; a title
                        // without an array leaves pdfDataJson null and leads to the page fallback.
                        pdfDataJson = PdfCoordinateHelper.pdfCoordinateData?.optJSONArray(title)?.toString()
                    }
                    if (pdfDataJson != null) {
                        val pdfIntent = Intent().apply {
                            putExtra("extra_pdf_data_json", pdfDataJson)
                            putExtra("extra_pdf_free_page_max", 19)
                            putExtra(
                                "extra_pdf_limit_hit",
                                context.getString(R.string.purchase_robot_grammatical_analysis_lesson_limits)
                            )
                            action =
                                AppBaseApplication.application.packageName + ".action.dict.app.pdf.viewer_analysis"
                            addCategory(Intent.CATEGORY_DEFAULT)
                        }
                        context.startActivity(pdfIntent)
                    } else {
                        // The fallback builds a one-element array from the item's page, so a page
                        // of 12 gives "[12]"; a null page means no viewer is started.
                        info.page?.toInt()?.also {
                            val pdfIntent = Intent().apply {
                                putExtra("extra_pdf_data_json", JSONArray().put(it).toString())
                                putExtra("extra_pdf_free_page_max", 19)
                                putExtra(
                                    "extra_pdf_limit_hit",
                                    context.getString(R.string.purchase_robot_grammatical_analysis_lesson_limits)
                                )
                                action =
                                    AppBaseApplication.application.packageName + ".action.dict.app.pdf.viewer_analysis"
                                addCategory(Intent.CATEGORY_DEFAULT)
                            }
                            context.startActivity(pdfIntent)

                        }
                    }

                }

                else -> {}
            }
        }

        // The local function is defined inside invoke and runs once per click after the enabled
        // check.
        openDetail()
    }
}
