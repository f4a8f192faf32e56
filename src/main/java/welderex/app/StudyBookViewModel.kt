package welderex.app

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyBookEntity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi

class StudyBookViewModel : BaseViewModel() {
    val bookList: MutableLiveData<List<StudyBookEntity>> = MutableLiveData()

    val searchInput by mutableStateOf(value = "")

    val filterInput by mutableStateOf(value = "")

    /** The review plan being edited: the stored plan, or one built from the study book. */
    val beanLiveData = mutableStateOf(ReviewCategoryChildBean())

    init {
        mutableStateOf("")
    }

    /** The number of units of the study book dtype, as the largest unit a plan may start at. */
    fun getDtypeLabel(dtype: String): String = (DBStudyBookApi.getStudyBook(dtype)?.list?.size ?: 1).toString()
}
