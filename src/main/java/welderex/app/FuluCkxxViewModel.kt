package welderex.app

import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.FuluCkxxInfo

/**
 * One page of the reference information: the text it filters by, and what CkxxDataLoader found
 * (the rows, category headers first, and the keys of the categories shown).
 */
class FuluCkxxViewModel : BaseViewModel() {
    val keyword = MutableLiveData<String>()
    val categoryKeys = MutableLiveData<List<String>>()
    val ckxxInfos = MutableLiveData<List<FuluCkxxInfo>>()
}
