package welderex.app

import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.StudyBookEntity

class StudyBookViewModel : BaseViewModel() {
    val bookList: MutableLiveData<List<StudyBookEntity>> = MutableLiveData()

    val searchInput by hb3(value = "")

    val filterInput by hb3(value = "")

    init {
        hb3("")
    }
}
