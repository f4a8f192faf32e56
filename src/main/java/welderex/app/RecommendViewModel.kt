package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The grammar points recommended for the sentence shown, shared by the pages of one screen. */
class RecommendViewModel : ViewModel() {
    val tagList = MutableLiveData<List<String>>()
}
