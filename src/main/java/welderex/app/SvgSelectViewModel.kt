/*
 * Holds pinyin entries and the chosen index, and resolves SVG data for a word. selectSvg reads the
 * entry at an index on the IO dispatcher, posts its word key and SVG string as a pair, and only
 * then records the index. lookupSvgForWord tries installed lexicon files, checked under two names,
 * before falling back to a network fetch.
 */
package welderex.app

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.ChinesePinyinEntity
import cn.telleto.android.digitize.repo.network.NetworkRepository
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SvgSelectViewModel : BaseViewModel() {

    var selectedIndex = 0

    val pinyinEntities = MutableLiveData<List<ChinesePinyinEntity>>()
    private val textLiveData = MutableLiveData<String>()
    val svgLiveData: MutableLiveData<Pair<String, String>> =
        MutableLiveData()
    private val messageLiveData = MutableLiveData<String>()
    private val visibleLiveData = MutableLiveData(true)
    private val indexCounter = ObservableInt(-1)
    private val stateFlag = ObservableBoolean(false)

    fun selectSvg(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {

            WelderexLogApi.error(TAG, "SVG选择：$index")
            // The index must lie within the posted list; a null list gives a null entry, and its
            // missing fields are posted as empty strings.
            val selected = pinyinEntities.value?.get(index)
            WelderexLogApi.error(TAG, "SVG选中：$index ${selected?.wordKey}")

            val svgPair = Pair<String, String>(
                selected?.wordKey ?: "",
                selected?.svgFileString ?: ""
            )
            svgLiveData.postValue(svgPair)

            selected?.wordKey

            // Written from the IO coroutine after the post, so readers on the main thread may
            // briefly see the previous index.
            selectedIndex = index
        }
    }


    companion object {

        @JvmStatic
        fun lookupSvgForWord(key: String): String? {
            if (key.isNotEmpty()) {
                return if (WelderexAppLexiconApi.isLexiconHasInstall("sw_gjgdhycd_10032.svg")) {
                    FontManager.instance.openLexicon(
                        "10032",
                        ".svg",
                        false
                    )?.readSvg(key)
                } else if (WelderexAppLexiconApi.isLexiconHasInstall("sw_gjgdhycd.svg")) {
                    FontManager.instance.openLexicon(
                        "10032",
                        ".svg",
                        false
                    )?.readSvg(key)
                } else {
                    // Reached only when neither lexicon file is installed; its result is returned
                    // as is.
                    NetworkRepository.fetchSvg(key, true)
                }
            }
            return null
        }

    }
}
