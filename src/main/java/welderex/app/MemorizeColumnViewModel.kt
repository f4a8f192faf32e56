package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppEnvApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The word books of a category (the textbook structures of the app), in sections, for a book
 * picker. itemData receives the sections once loaded.
 */
class MemorizeColumnViewModel : BaseViewModel() {

    var categoryList: ArrayList<MultiItemEntity>? = null

    val itemData = MutableLiveData<List<MultiItemEntity>?>()

    fun getGtype(): Int = WelderexAppEnvApi.gtypeId

    /**
     * Loads the sections of category typeCode on the IO dispatcher: each shows limit books, the
     * section holding currentBookId shows all of them.
     */
    fun loadCategory(typeCode: Int, includeCurrent: Boolean, limit: Int, currentBookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryList = ArrayList()
            StudyCategoryLoader(this@MemorizeColumnViewModel, typeCode, includeCurrent, limit, currentBookId).load()
        }
    }
}
