package cn.telleto.android.digitize.pojo

import com.google.gson.JsonObject

/**
 * One entry of the `.bianxi` (word discrimination) or `.dict` lexicon data as shown in appendix
 * lists: the entry and its parent headword (word, pinyin, pronunciations), part of speech,
 * definition, source (laiyuan), a flag, and the user's level with it (0 not mastered).
 */
class BianxiWordInfo {
    var uwid: String? = null
    var key: String? = null
    var word: String? = null
    var pinyin: String? = null
    var pos: String? = null
    var def: String? = null
    var laiyuan: String? = null
    var flag: String? = null
    var level: Int = 0
    var parentWord: String? = null
    var parentPinyin: String? = null
    var parentPron: ArrayList<DictWord.DictPronounce>? = null
    var title: String? = null
    /** The entry's page data (its "h" object), handed to the page as JSON. */
    var h: JsonObject? = null
}
