/*
 * Holds observable state for word content; loadWordInfo fetches the entry on an IO coroutine from
 * up to three sources, posts the chosen text to contentData, may start a dictionary load, and then
 * posts loading false.
 */
package welderex.app

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.BaseToolbarConfig
import cn.telleto.android.digitize.pojo.BianxiWordInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class WordInfoViewModel : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val isError = MutableLiveData(false)
    val isFirstLoad = MutableLiveData(true) // 是否是首次加载
    val toolbarConfig = MutableLiveData<BaseToolbarConfig>(BaseToolbarConfig())
    val wordInfo = MutableLiveData<BianxiWordInfo>()
    val contentData = MutableLiveData<String>()
    val exampleData = MutableLiveData<String>()
    val fuluData = MutableLiveData<String>()
    var parentUwid: String? = null

    fun loadWordInfo(uwid: String, dtype: String?) {
        // Non-numeric ids return at once without touching the loading state.
        if (!TextUtils.isDigitsOnly(uwid)) return
        viewModelScope.launch(Dispatchers.IO) {
            // 查询辨析数据
            var cikuData = getCikuDataByUwid(uwid, ".bianxi")
            // The sources are tried as bianxi, then example, then fulu; the first non-null result
            // is used, even if it is empty.
            if (cikuData == null) {
                //查询例句数据
                cikuData = getCikuDataByUwid(uwid, ".example")
                if (cikuData == null) {
                    //查询附录数据
                    cikuData = getCikuDataByUwid(uwid, ".fulu")
                }
            }
            if (!cikuData.isNullOrEmpty()) {
                // Malformed JSON makes JSONObject throw, which ends this coroutine before loading
                // is posted false.
                val cikuObj = JSONObject(cikuData)
                val cikuH = cikuObj.optString("h")
                // When "h" has text, it becomes the content and parentUwid is read from the same
                // object; otherwise the whole JSON string is shown.
                if (cikuH.isNullOrEmpty()) {
                    contentData.postValue(cikuData)
                } else {
                    contentData.postValue(cikuH)
                    parentUwid = cikuObj.optString("parentUwid")
                }
            }
            if (!dtype.isNullOrEmpty()) {
                // The dictionary load runs as a separate coroutine, so loading is posted false
                // without waiting for it.
                viewModelScope.launch(Dispatchers.IO, block = LoadDictCoroutine(this@WordInfoViewModel, uwid, dtype))
            }
            loading.postValue(false)
        }
    }
}
