/*
 * This code blocks while it works and is called off the main thread. It reads the current item's
 * lesson JSON through LessonResourceViewModel, parses it into CourseContentInfo, and fills the
 * activity's popup and time axis maps keyed by timestamp. It then prepares the lesson typeface: it
 * parses a stored index and the index.json built into the .lesson dictionary, builds their path
 * maps, and caches the font file under cache/ so later runs skip extraction. It returns the parsed
 * info.
 */
package welderex.app

import android.graphics.Typeface
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.home.ui.VideoPlayerActivity
import cn.telleto.android.digitize.pojo.CourseContentInfo
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.framework.api.WelderexAppFileApi

class CourseLexiconTask(private val activity: VideoPlayerActivity) {
    operator fun invoke(): CourseContentInfo? {
        val lessonVM = activity.lessonResourceVm.value as LessonResourceViewModel
        // Null links in the chain are concatenated as text, so a missing item gives
        // "data/null.bin".
        val content = lessonVM.getLessonIndexJson2(
            activity.extraData?.dtype,
            activity.extraData?.moduleId,
            "data/" + activity.extraData?.itemIdHash?.get(activity.currentItemKey)?.id + ".bin"
        )
        DebugLog.logValue(
            "getHomeCalligraphyContentInfoByJson() dataJson=",
            content,
            WelderexLogApi,
            BaseViewModel.tagHolder.getTag()
        )
        // Null or empty content yields null info, which leaves both maps unchanged.
        val info: CourseContentInfo? = if (content.isNullOrEmpty())
            null
        else
            lessonVM.gson.fromJson(content, object : TypeToken<CourseContentInfo>() {}.type)

        val shutong = info?.shutong
        if (shutong != null) {
            // A fresh insertion-ordered map replaces any earlier one. With duplicate timestamps,
            // the later entry's value is kept at the first key's position.
            activity.popupMap = LinkedHashMap()
            for (s in shutong) {
                activity.popupMap!!.put(s.timestamp, s)
            }
        }
        val timeaxis = info?.timeaxis
        if (timeaxis != null) {
            activity.timeaxisMap = LinkedHashMap()
            for (t in timeaxis) {
                // A null title is stored as an empty string.
                activity.timeaxisMap!!.put(t.timestamp, t.title ?: "")
            }
        }

        val lessonVM2 = activity.lessonResourceVm.value as LessonResourceViewModel
        val typeId = activity.extraData?.dtype
        val itemId = activity.extraData?.moduleId

        // The font is loaded only when both dtype and moduleId are non-empty. Otherwise only an
        // error is logged.
        if (!typeId.isNullOrEmpty() && !itemId.isNullOrEmpty()) {
            val lessonFile = WelderexAppLexiconApi.getADict(itemId + ".lesson")
            // The key is formatted with typeId, so typeId "3" gives
            // data_home_lesson_resource_list_3. The default is the .lesson file's index.json, or
            // "" when the file or entry is missing.
            val pref = PreferenceDelegate(
                "data_home_lesson_resource_list_%s".format(typeId),
                lessonFile?.readEntry("index.json") ?: ""
            )

            var lessonIndexInfo = if (pref.read(LessonResourceViewModel.delegatedProperties[2]).isNullOrEmpty())
                null
            else
                lessonVM2.gson.fromJson(
                    pref.read(LessonResourceViewModel.delegatedProperties[2]) as String?,
                    HomeModuleInfo.HomeModuleLessonIndexInfo::class.java
                )
            if (lessonIndexInfo != null && lessonIndexInfo.file_list != null && !lessonIndexInfo.file_list.isEmpty()) {
                val m = HashMap<String, String>()
                for (fileName in lessonIndexInfo.file_list) {
                    // Keys drop everything up to the first slash, so "fonts/a.ttf" is keyed
                    // "a.ttf". A name without a slash keeps its full name, because indexOf returns
                    // -1 and substring starts at 0.
                    m.put(fileName.substring(fileName.indexOf("/") + 1), fileName)
                }
                lessonIndexInfo.pathMap = m
            }

            val dictJson = if (lessonFile != null) lessonFile.readEntry("index.json") else null
            val dictIndexInfo = if (dictJson.isNullOrEmpty())
                null
            else
                lessonVM2.gson.fromJson(dictJson, HomeModuleInfo.HomeModuleLessonIndexInfo::class.java)
            if (dictIndexInfo != null && dictIndexInfo.file_list != null && !dictIndexInfo.file_list.isEmpty()) {
                val m = HashMap<String, String>()
                for (fileName in dictIndexInfo.file_list) {
                    // The built-in index maps each name to itself, so lookups use the full path.
                    m.put(fileName, fileName)
                }
                dictIndexInfo.pathMap = m
            }

            WelderexLogApi.nLog(
                "getLessonTypeface() finish dtypeId=" + typeId + " id=" + itemId + " lessonIndexInfo=" +
                    pref.read(LessonResourceViewModel.delegatedProperties[2]) + " buildInLessonIndexData=" + dictJson
            )

            // The font is cached as cache/<typeId>_ziti.ttf. When that file is missing,
            // fonts/<typeId>.ttf is fetched from the indexes and saved; null bytes are saved as an
            // empty array.
            var zitiPath = TextHelper.appendAll(BaseApplication.instance.combine("cache/"), typeId, "_ziti.ttf")
            if (!WelderexAppFileApi.isFileExist(zitiPath)) {
                val bytes = LessonResourceViewModel.getWebResource2(
                    typeId,
                    lessonFile,
                    lessonIndexInfo,
                    dictIndexInfo,
                    StringFormatter.concat("fonts/", typeId, ".ttf")
                )
                zitiPath = WelderexAppFileApi.saveFile(zitiPath, bytes ?: ByteArray(0))
            }
            // The typeface is set on the view model only when the save produced a path.
            if (zitiPath != null) {
                lessonVM2.typeface = Typeface.createFromFile(zitiPath)
            }
            if (!zitiPath.isNullOrEmpty()) {
                Typeface.createFromFile(zitiPath)
            }
        } else {
            WelderexLogApi.eLog("getLessonTypeface() failed dtype=" + typeId + " id=" + itemId)
        }

        return info
    }
}
