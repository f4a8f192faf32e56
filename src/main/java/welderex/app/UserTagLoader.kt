/*
 * Looks up default study books for the view model's role and grade in a bundled JSON asset and
 * starts a background sync for each one. It then serializes the given label info with Gson, logs
 * it, stores it as the environment's user tag data and calls onComplete.
 */
package welderex.app

import androidx.lifecycle.viewModelScope

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.db.pojo.AppUserLabelInfo
import com.welderex.log.api.WelderexLogApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import com.welderex.framework.api.WelderexAppFileApi

suspend fun UserLabelViewModel.loadUserTags(
    info: AppUserLabelInfo,
    onComplete: () -> Unit
) {
    // Role and grade come from the view model's own userLabelInfo, not from the info parameter.
    val role = userLabelInfo.role
    val grade = userLabelInfo.grade
    var list = emptyList<String>()
    try {
        val jsonStr = WelderexAppFileApi.getAssetFileText(
            "json/sw_tsjscd.default.study.json"
        )
        if (jsonStr != null) {
            val json = JSONObject(jsonStr)
            val key = roleGradeKey(role, grade)
            // A missing asset or an absent key leaves the list empty, so no syncs start.
            if (json.has(key)) {
                val array = json.optJSONArray(key)
                val tmpList = arrayListOf<String>()
                for (k in 0 until array.length()) {
                    tmpList.add(array.optString(k))
                }
                list = tmpList
            }
        }
    } catch (e: Exception) {
        // Any read or parse error is only printed; the list stays empty and the tag data is still
        // stored.
        e.printStackTrace()
    }
    if (list.isNotEmpty()) {
        WelderexLogApi.error(
            BaseViewModel.TAG,
            "用户身份：${userLabelInfo.role}${userLabelInfo.grade},默认：$list"
        )
        // Each title syncs in its own IO coroutine; these are not awaited, so onComplete can run
        // before they finish.
        list.forEach {
            viewModelScope.launch(Dispatchers.IO) {
                syncStudyBook(it)
            }
        }
    }
    val userTag = TextHelper.createGson().toJson(info)
    LogHelper.logJoined("用户身份userTagData:", userTag, WelderexLogApi, BaseViewModel.TAG)
    WelderexAppEnvApi.userTagData = userTag
    onComplete()
}

/**
 * The key of a role's default books in the study json: the role followed by the grade when one
 * was chosen, e.g. "小学生一年级", or the role alone.
 */
private fun roleGradeKey(role: String?, grade: String?): String = (role ?: "") + (grade ?: "")
