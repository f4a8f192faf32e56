/*
 * Builds the two-level index lists of a lexicon from the entry names inside its zip file, which
 * are read once and cached in _indexKeys. filterByPrefix narrows those names to one key type, and
 * each remaining key is split on "_" after its first "-". buildIndexHeaders groups consecutive
 * keys into headers with nested expandable items. buildIndexItems makes one header per four-part
 * key, holding that key's words, and loadCategoryIndex returns both lists. normalize is a separate
 * string helper.
 */
package welderex.app

import cn.telleto.android.digitize.module.base.BaseViewModel
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import java.util.regex.Pattern
import java.util.zip.ZipFile

class IndexViewModel : BaseViewModel() {

    object Tags {
        /**
         * Resolves to "IndexViewModel" on first use and is the tag for every log call here.
         */
        private val tagLazy = lazy { IndexViewModel::class.java.simpleName }
        val tag by tagLazy
    }

    override fun onCleared() {
        super.onCleared()
        WelderexLogApi.info(Tags.tag, "TextScanViewModel cache onCleared()")
    }

    companion object {
        /**
         * 去掉备选字候单元里，包含的括号表达
         */
        fun normalize(s: String?): String {
            if (s == null) return ""
            // A value starting with "乛(" collapses to "乛" alone, before any bracket is removed.
            val s2 = if (s.startsWith("乛(")) "乛" else s
            // Removes ASCII and full-width round brackets anywhere, so " (ab) " becomes " ab ".
            val m = Pattern.compile("[()（）]").matcher(s2).replaceAll("")
            var st = 0
            var en = m.length - 1
            var startFound = false
            // First advances st past leading chars at or below 0x20, then moves en back past
            // trailing ones; " ab " ends with st=1, en=2 and gives "ab".
            while (st <= en) {
                val cur = if (startFound) en else st
                val cp = m[cur].code
                val removable = cp <= 0x20
                if (!startFound) {
                    if (!removable) startFound = true else st++
                } else {
                    if (!removable) break else en--
                }
            }
            // When nothing is left (all spaces, or only brackets), st=0 and en=-1, so the result
            // is "".
            return m.subSequence(st, en + 1).toString()
        }

        /**
         * Keys whose lower-cased form starts with "sw_gjgdhycd-" + [inputPrefix];
         * null when the key list or the prefix is null or empty.
         */
        fun filterByPrefix(
            inputPrefix: String?,
            idxKeyList: List<String>?
        ): ArrayList<String>? {
            if (idxKeyList == null || idxKeyList.isEmpty()) return null

            var filteredList: ArrayList<String>? = null
            // A null or empty prefix leaves filteredList null, so callers get null rather than an
            // empty list.
            if (inputPrefix?.isNotEmpty() == true) {
                filteredList = ArrayList()
                for (i in idxKeyList.indices) {
                    val lowerCasedWord = idxKeyList[i].lowercase()
                    // Only the key is lower-cased, not inputPrefix, so a prefix with upper-case
                    // letters matches no key.
                    if (lowerCasedWord.startsWith("sw_gjgdhycd-$inputPrefix")) {
                        filteredList.add(idxKeyList[i])
                    }
                }
            }
            return filteredList
        }
    }

    /**
     * Every key of the app's lexicon of kind [suffix] (such as ".index"), in the lexicon's order;
     * null when the lexicon is not there or can't be read.
     */
    fun getCikuKeyList(suffix: String): List<String>? {
        val dict = WelderexAppLexiconApi.getADict(cikuName("10032", suffix)) ?: return null
        return try {
            // Returns entry names only, from the archive's own entry order; the file is closed by
            // use.
            ZipFile(dict.path).use { zip -> zip.entries().asSequence().map { it.name }.toList() }
        } catch (e: Exception) {
            // Any failure to open or read the zip is logged and turned into null.
            WelderexLogApi.exception(Tags.tag, e)
            null
        }
    }

    private var _indexKeys: List<String>? = null
    val indexKeys: List<String>?
        get() {
            // An empty or null result is read again on the next access, so only a non-empty key
            // list stays cached for the model's life.
            if (_indexKeys == null || _indexKeys!!.isEmpty()) {
                _indexKeys = getCikuKeyList(".index")
            }
            return _indexKeys
        }

    /**
     * 用于生成基于key(idx)全输入的index异体字排列
     * @param indexTypeKey key type appended to "sw_gjgdhycd-" to select the index keys
     */
    fun buildIndexHeaders(indexTypeKey: String): ArrayList<ShufaHeaderItem> {
        var firstChar: String? = null
        var item2: WordExpandableItem? = null
        var secondChar: String? = null
        val vocabularyHeaders = ArrayList<ShufaHeaderItem>()

        // No headers are built when there are no index keys or indexTypeKey is empty.
        val tmpKeyList = filterByPrefix(indexTypeKey, indexKeys) ?: return vocabularyHeaders
        for (k in tmpKeyList) {
            // Case-sensitive, so keys that matched the filter only after lower-casing are dropped
            // here.
            if (!k.startsWith("sw_gjgdhycd")) continue
            // The filter ensures a "-" exists; "sw_gjgdhycd-fl_a_b_c" gives idxKey "fl_a_b_c" and
            // parts ["fl","a","b","c"].
            val idx = k.indexOf("-")
            val idxKey = k.substring(idx + 1)
            if (idxKey.contains("_")) {
                val dataArray = idxKey.split("_")
                if (dataArray.size < 3) continue
                if (dataArray.size == 4) {
                    // secondChar is non-null only after a header was added, so the list has a last
                    // element here.
                    if (firstChar != null && firstChar == dataArray[2]
                        && secondChar != null && secondChar == dataArray[1]
                    ) {
                        val vocabItem = vocabularyHeaders[vocabularyHeaders.size - 1]
                        val subItems = vocabItem.subItems
                        if (!subItems.isNullOrEmpty()) {
                            val lastSubItem = subItems[subItems.size - 1]
                            val packageList = lastSubItem.children
                            packageList?.add(
                                PackageDao(k, dataArray[2])
                            )
                        }
                        continue
                    }
                    // A four-part key starts a new expandable item from its last part, skipped
                    // when the font lookup finds nothing.
                    firstChar = dataArray[3]
                    val fName1 = FontManager.instance.lookupText(firstChar)
                    if (fName1 == null) continue
                    item2 = WordExpandableItem()
                    item2.pinyin = k
                    item2.children = arrayListOf(
                        PackageDao(k, dataArray[3])
                    )
                    item2.spannedText = WelderexAppStringApi.text2Html(fName1)
                }
                // A change in part 2 opens a new header; keys with the same part 2 add item2 to
                // the current header.
                if (secondChar == null || secondChar != dataArray[2]) {
                    secondChar = dataArray[2]
                    val subItem1 = ShufaHeaderItem()
                    subItem1.key = k
                    val fName2 = FontManager.instance.lookupText(secondChar)
                    if (!(fName2 == null || fName2.length == 0)) {
                        subItem1.title = WelderexAppStringApi.text2Html(fName2)
                        if (item2 != null) subItem1.addSubItem(item2)
                        vocabularyHeaders.add(subItem1)
                    } else {
                        // A header whose part 2 has no font text is not added, and the reset lets
                        // the next key retry it.
                        secondChar = null
                    }
                } else {
                    // Safe to index: reaching here means secondChar is set, which happens only
                    // once a header is in the list.
                    val vocabItem = vocabularyHeaders[vocabularyHeaders.size - 1]
                    vocabItem.addSubItem(item2)
                }
            }
        }
        return vocabularyHeaders
    }

    /**
     * The index of a vocabulary category ("fl_<type>"): its headers for the left list and its
     * words grouped under their headers for the right list.
     */
    fun loadCategoryIndex(type: String): Pair<ArrayList<ShufaHeaderItem>, ArrayList<ShufaHeaderItem>> {
        // Both builders read indexKeys, and the second call reuses the key list that the first one
        // cached.
        return Pair(buildIndexHeaders(type), buildIndexItems(type))
    }

    /**
     * 用于生成基于key(idx)前缀影响的index异体字排列
     * @param indexTypeKey key type appended to "sw_gjgdhycd-" to select the index keys
     */
    fun buildIndexItems(indexTypeKey: String?): ArrayList<ShufaHeaderItem> {
        val subItems = ArrayList<ShufaHeaderItem>()
        // A null or empty indexTypeKey, or no keys, yields an empty list.
        val tmpKeyList = filterByPrefix(indexTypeKey, indexKeys)
        if (tmpKeyList != null) {
            for (k in tmpKeyList) {
                val idx = k.indexOf("-")
                val idxKey = k.substring(idx + 1)
                if (idxKey.contains("_")) {
                    val dataArray = idxKey.split("_")
                    // Only keys with exactly four parts become items, and each is titled from the
                    // font text of part 3.
                    if (dataArray.size != 4) continue
                    val subItem2 = ShufaHeaderItem()
                    subItem2.key = k
                    subItem2.title =
                        WelderexAppStringApi.text2Html(FontManager.instance.lookupText(dataArray[3]))
                    val childWordList = getUwidListByKey(k, ".index")
                    // count is the word list size, or 0 when the lookup returns null.
                    subItem2.count = childWordList?.size ?: 0
                    if (childWordList != null) for (word in childWordList) {
                        val subItem3 = WordExpandableItem()
                        subItem3.word = word
                        subItem3.pinyin = k
                        subItem2.addSubItem(subItem3)
                    }
                    subItems.add(subItem2)
                }
            }
        }
        return subItems
    }
}
