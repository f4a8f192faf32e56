package welderex.app

import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One tab of a study book's word list: which words it shows (filterMode, the position of its
 * TabType), their ids in list order, the letters of the index bar and the rows of the list.
 */
class ReviewWordsViewModel : BaseViewModel() {
    var filterMode: Int = 0
    var uwidList: ArrayList<String>? = null

    /** Whether the rows show their mark button. */
    val categoryActionEnabled: Boolean = true

    val indexHeaders = MutableLiveData<List<String>>()
    val wordItems = MutableLiveData<List<MultiItemEntity>>()
}
