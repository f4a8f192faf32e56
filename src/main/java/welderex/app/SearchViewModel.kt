package welderex.app

import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.BaseToolbarConfig

/**
 * The search of the reference-information screen: its toolbar, whether the search row is open
 * (introInfo), the text typed (keywordLiveData) and whether the pages found nothing.
 */
class SearchViewModel : BaseViewModel() {
    val toolbarLiveData = MutableLiveData<BaseToolbarConfig>()
    val introInfo = MutableLiveData<Boolean>()
    val keywordLiveData = MutableLiveData<String>()
    val emptyStateLiveData = MutableLiveData<Boolean>()
}
