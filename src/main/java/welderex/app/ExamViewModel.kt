/*
 * Holds the state of one exam question screen and exposes it to the UI as LiveData. showQuestion
 * takes a question entity and the settings, shuffles the options, picks the title text by question
 * type, and fills the definition, collocation and example LiveData. For those, the course entry
 * matching bookId takes priority over the entity's own fields; the entity is posted last and
 * prefetching starts on IO. uwid, firstRight and the handle-backed LiveData live in
 * SavedStateHandle, so init can read uwid back and re-query its collection state. toggleMaster and
 * refreshDisplayText run repository calls on IO and report through LiveData or a callback.
 */
package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.ExamExampleEntity
import cn.telleto.android.digitize.pojo.ExamOptionEntity
import cn.telleto.android.digitize.pojo.ExamQuestionEntity
import cn.telleto.android.digitize.pojo.ExamSettingInfo
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamViewModel(
    val handle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Key into entity.course in showQuestion, so set it before calling; null is looked up as the
     * empty string.
     */
    var bookId: String? = null
    /**
     * Each assignment, including the one in init, is mirrored into the handle under
     * BUNDLE_KEY_UWID.
     */
    var uwid: String? = null
        set(value) {
            field = value
            handle.set(BUNDLE_KEY_UWID, value)
        }

    val optionsLiveData = MutableLiveData<List<ExamOptionEntity>>()
    val questionLiveData = MutableLiveData<ExamQuestionEntity>()
    /**
     * The default applies only when the handle has no saved value for the key, so a restored value
     * wins.
     */
    val passedLiveData = handle.getLiveData<Boolean>(BUNDLE_KEY_PASSED, false)

    val checkedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * No default is given, so the value stays null until something sets it.
     */
    val resultLiveData = handle.getLiveData<Boolean>(BUNDLE_KEY_RESULT)

    /**
     * Defaults to true when nothing was saved.
     */
    var firstRight = handle.get<Boolean>(BUNDLE_KEY_FIRST_RIGHT) ?: true
        set(value) {
            field = value
            handle.set(BUNDLE_KEY_FIRST_RIGHT, value)
        }

    val attemptCounter = Counter(0)
    val hintFlag = Flag(false)

    val toggleEnabledLiveData = MutableLiveData(false)
    /**
     * toggleMaster reads this value and treats null as not mastered.
     */
    val hasMasterLiveData = handle.getLiveData<Boolean>(BUNDLE_KEY_HAS_MASTER)
    val showAnswerLiveData = MutableLiveData(true)
    val detailVisibleLiveData = handle.getLiveData<Boolean>(BUNDLE_KEY_SHOW_DETAIL, false)
    val userInputLiveData = handle.getLiveData<String>(BUNDLE_KEY_USER_INPUT, "")
    val detailArrowLiveData = handle.getLiveData<Boolean>(BUNDLE_KEY_SHOW_DETAIL_ARROW, false)
    val wordTextLiveData = MutableLiveData<String>()
    val endefTextLiveData = MutableLiveData<String>()
    val collocationLiveData = MutableLiveData<String>()
    val exampleListLiveData = MutableLiveData<List<ExamExampleEntity>>()

    val phraseVisibleLiveData = MutableLiveData(false)
    val verbVisibleLiveData = MutableLiveData(false)
    val englishDefLiveData = MutableLiveData<String>()
    val chineseDefLiveData = MutableLiveData<String>()

    val displayText = Flag(false)

    init {
        // restore the word id saved in onCleared
        for (key in handle.keys()) {
            // Only a uwid that was saved earlier is found here; the setter writes it back, then
            // the collection state is queried again.
            if (key == BUNDLE_KEY_UWID) {
                uwid = handle.get<String>(key)
                refreshDisplayText()
            }
        }
    }

    fun showQuestion(
        entity: ExamQuestionEntity,
        setting: ExamSettingInfo
    ) {
        this.uwid = entity.getUwid()
        refreshDisplayText()

        // The shuffle reorders the entity's own list in place, so the entity posted later carries
        // the same order; null options post an empty list.
        entity.options?.shuffle()
        optionsLiveData.postValue(entity.options ?: mutableListOf())

        // When a course entry exists, its phrase replaces the entity's and its definitions and
        // examples are used below.
        val course = entity.course?.get(this.bookId ?: "")
        if (course != null) {
            entity.phrase = course.phrase
        }

        // For type 3, when getDefLang() returns 7 the title is chdef, or word if that is null;
        // otherwise it tries endef, then chdef, then word.
        val title: String? = when (entity.type) {
            3 -> {
                if (setting.getDefLang() == 7) {
                    entity.chdef ?: entity.word
                } else {
                    entity.endef ?: entity.chdef ?: entity.word
                }
            }
            2 -> {
                //优先展示短语
                entity.phrase.takeUnless { it.isNullOrEmpty() } ?: entity.word
            }
            // Example: pos "n" with phraseDef "make up" gives "n. make up"; an empty phraseDef
            // falls back to the same definition chain as type 3.
            5 -> {
                //展示固定 pos . phraseDef
                val questionTitle = buildString {
                    //display "pos ."
                    val displayPhraseDef =
                        if (entity.phraseDef.isNullOrEmpty()) {
                            if (setting.defLang == 7) {
                                entity.chdef ?: entity.word
                            } else {
                                entity.endef ?: entity.chdef ?: entity.word
                            }
                        } else {
                            entity.phraseDef
                        }

                    append(entity.pos)
                    append(". ")
                    append(displayPhraseDef)
                }
                questionTitle
            }
            // Type 4 shows an empty title, and any other type shows word.
            4 -> ""
            else -> entity.word
        }

        wordTextLiveData.postValue(title)

        if (course != null) {
            // English and Chinese definitions are joined by two spaces; a null part becomes empty,
            // so both null gives "  ".
            endefTextLiveData.postValue((course.endef ?: "") + "  " + (course.chdef ?: ""))
        } else {
            endefTextLiveData.postValue((entity.endef ?: "") + "  " + (entity.chdef ?: ""))
        }

        val example = course?.example?.firstElement()
            ?: entity.example?.firstElement()

        example?.let {
            collocationLiveData.postValue(it.collo)
            // A first example with no data but a word posts the whole example list; otherwise its
            // data is posted; with no example, both LiveData keep their earlier values.
            if (it.data.isNullOrEmpty() && !it.word.isNullOrEmpty()) {
                exampleListLiveData.postValue(course?.example ?: entity.example)
            } else {
                exampleListLiveData.postValue(it.data)
            }
        }

        WelderexLogApi.error(TAG, "posUpperPosition() bookId=$bookId pos=${entity.pos} pos=${questionLiveData.value?.pos} phrase=${entity.phrase}")
        // A pos of "phr v" shows the verb view, any other non-empty pos shows the phrase view, and
        // a null or empty pos hides both.
        phraseVisibleLiveData.postValue(entity.pos != "phr v" && !entity.pos.isNullOrEmpty())
        verbVisibleLiveData.postValue(entity.pos == "phr v" && !entity.pos.isNullOrEmpty())

        questionLiveData.postValue(entity)
        viewModelScope.launch(Dispatchers.IO) {
            prefetchWordDetails()
        }
    }

    fun refreshDisplayText() {
        viewModelScope.launch(Dispatchers.IO) {
            displayText.set(CollectionRepository.isWordInCollection(uwid))
        }
    }

    fun toggleMaster(listener: (wordId: String, masterOn: Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Example: a current value of true saves level "1", posts false and calls the listener
            // with (wordId, true), the state before the toggle; a null uwid stops without saving.
            val hadMastered: Boolean = hasMasterLiveData.value ?: false
            val wordId = uwid ?: return@launch
            val masterLevel = if (hadMastered) "1" else "4"
            CollectionRepository.saveFamiliar(wordId, masterLevel)
            hasMasterLiveData.postValue(!hadMastered)
            uwid?.let { listener.invoke(it, hadMastered) }
        }
    }


    /**
     * uwid and firstRight are written to the handle whenever they change, for init to
     * restore.
     */
    override fun onCleared() {
        handle.set(BUNDLE_KEY_UWID, uwid)
        handle.set(BUNDLE_KEY_FIRST_RIGHT, firstRight)
        super.onCleared()
    }

    companion object {
        const val BUNDLE_KEY_UWID = "bundle_uwid"
        const val BUNDLE_KEY_PASSED = "bundle_passed"
        const val BUNDLE_KEY_RESULT = "bundle_result"
        const val BUNDLE_KEY_FIRST_RIGHT = "bundle_first_right"

        const val BUNDLE_KEY_HAS_MASTER = "bundle_has_master"
        const val BUNDLE_KEY_SHOW_DETAIL = "bundle_show_detail"
        const val BUNDLE_KEY_USER_INPUT = "bundle_user_input"
        const val BUNDLE_KEY_SHOW_DETAIL_ARROW = "bundle_show_detail_arrow"
    }

}
