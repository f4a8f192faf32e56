/*
 * Builds a sectioned suggestion index for a dictionary appendix entry and publishes it through
 * LiveData. loadIndex picks the sections on an IO coroutine and passes them to
 * buildSuggestionIndex. That method turns each section into a title row plus item rows, loading
 * word data and filtering by text, and loadIndex then marks free rows before posting.
 * cachedSuggestions keeps built item rows per section key across calls. freeUwids carries the free
 * set from an unfiltered load to later filtered ones, so an unfiltered load must come first for
 * filtered results to show free rows.
 */
package welderex.app

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.BianxiWordInfo
import cn.telleto.android.digitize.pojo.FuluContentInfo
import cn.telleto.android.digitize.pojo.FuluIndexInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.Locale

class SuggestionViewModel : BaseViewModel() {
    companion object {
        private val TAG by lazy { SuggestionViewModel::class.java.simpleName }
    }

    val indexItems = MutableLiveData<List<FuluIndexInfo>>()
    val matchedNames = MutableLiveData<List<String>>()
    val isLoading = ObservableBoolean(false)
    /**
     * Maps a section key to its item rows. It is locked on itself for each access because loads
     * run on IO threads.
     */
    val cachedSuggestions = LinkedHashMap<String, MutableList<FuluIndexInfo>>()
    /**
     * Holds the uwids marked free during unfiltered loads; it is appended on each such load and
     * read when marking rows in filtered ones.
     */
    val freeUwids: MutableList<String> = Collections.synchronizedList(ArrayList())

    fun loadIndex(
        dictId: String?,
        idItem: FuluContentInfo,
        filter: String,
        freeCount: Int
    ) {
        // All work runs on IO, and results reach observers via postValue. Any exception is only
        // logged, leaving the previous LiveData values in place.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val synchronizedList = Collections.synchronizedList(mutableListOf<String>())
                val synchronizedList2 = Collections.synchronizedList(mutableListOf<FuluIndexInfo>())
                // Without categories, one section is made per entry of R.array.letters, keyed as
                // the item id, an underscore and the letter (id 5 and letter A give 5_A).
                // Otherwise the first category's sense list is used.
                val list =
                    if (idItem.categorys == null || idItem.categorys?.isEmpty() == true) {
                        mutableListOf<FuluContentInfo.FuluChildItem>().apply {
                            BaseApplication.instance.resources.getStringArray(R.array.letters).forEach {
                                this.add(FuluContentInfo.FuluChildItem().apply {
                                    name = it
                                    key = idItem.id + "_" + it
                                })
                            }
                        }
                    } else if (idItem.categorys == null || idItem.categorys?.isEmpty() == true) {
                        mutableListOf<FuluContentInfo.FuluChildItem>().apply {
                            this.add(FuluContentInfo.FuluChildItem().apply {
                                name = idItem.title
                                key = idItem.id
                            })
                        }
                    } else {
                         idItem.categorys!![0].sense
                    }
                if (list == null) return@launch
                val result = buildSuggestionIndex(dictId, filter, list)
                synchronizedList.addAll(result.second)
                // With more than one section name, title rows stay and the names are posted. With
                // one or none, only item rows (viewType 1) are kept and matchedNames is not
                // updated.
                if (synchronizedList.size > 1) {
                    synchronizedList2.addAll(result.first)
                    matchedNames.postValue(synchronizedList)
                } else {
                    synchronizedList2.addAll(result.first.filter { it.viewType == 1 })
                }
                var currentFree = 0
                // Unfiltered, the first freeCount item rows in order are marked free: freeCount 3
                // with 5 rows frees the first 3. Filtered, an item row is free only if its uwid
                // was recorded by an earlier unfiltered load.
                if (filter.isEmpty()) {
                    synchronizedList2.forEach {
                        if (it.viewType == 1 && currentFree < freeCount) {
                            it.free = true
                            it.uwid?.let { freeUwids.add(it) }
                            currentFree++
                        }
                    }
                } else {
                    synchronizedList2.filter {
                        it.viewType == 1 && freeUwids.contains(it.uwid)
                    }
                        .forEach { it.free = true }
                }
                indexItems.postValue(synchronizedList2)
            } catch (e: Exception) {
                WelderexLogApi.nLog(e.message)
            }
        }
    }

    /**
     * Returns title and item rows in section order, together with the names of the sections that
     * produced rows. Sections with no uwids, or with no rows left after filtering, are left out
     * entirely, title and name included.
     */
    fun buildSuggestionIndex(
        dictId: String?,
        filter: String?,
        list: List<FuluContentInfo.FuluChildItem>
    ): Pair<ArrayList<FuluIndexInfo>, ArrayList<String>> {

        val allList = ArrayList<FuluIndexInfo>()
        val namesList = ArrayList<String>()
        list.forEach { section ->
            val sectionKey = section.key

            // 添加分组标题项
            val sectionName = section.name
            val sIndex = list.indexOf(section)

            val sectionEntries = mutableListOf<FuluIndexInfo>()
            val title = FuluIndexInfo().apply {
                indexParentKey = sectionKey
                name = sectionName
                viewType = 0
            }
            // The copy is shallow: its rows are the same objects held in the cache, so word data
            // loaded for them below is kept in the cache too.
            var itemEntries = synchronized(cachedSuggestions) { cachedSuggestions[sectionKey]?.toMutableList() }
            if (itemEntries.isNullOrEmpty()) {
                // 获取分组下的项目列表
                val uwids = getUwidListByKey("r_$sectionKey", ".sugg", "10032")
                // A section with no uwid list yields nothing, not even a title.
                if (uwids.isNullOrEmpty()) {
                    return@forEach
                }
                title.childCount = uwids.size
                sectionEntries.add(title)

                // 为每个uwid获取详细信息并添加到列表
                val list = mutableListOf<FuluIndexInfo>()
                uwids.forEach { uwid ->
                    list.add(
                        FuluIndexInfo().apply {
                            // Without a filter, word data is loaded eagerly only for every third
                            // section (indexes 0, 3, 6…). Other sections get it later, in the
                            // filter branch below.
                            val isEmpty = sIndex % 3 != 0 && (filter.isNullOrEmpty())
                            if (!isEmpty) {
                                // Dictionary id "137" reads word data from the .dict source; every
                                // other id reads .bianxi.
                                bianxiWord = if (dictId == "137") {
                                    getCikuDataByUwid(BianxiWordInfo::class.java, uwid, ".dict", 10032)
                                } else {
                                    getCikuDataByUwid(BianxiWordInfo::class.java, uwid, ".bianxi", 10032)
                                }
                            }

                            this.uwid = uwid
                            indexParentKey = sectionKey.toString()
                            viewType = 1
                        }
                    )
                }
                synchronized(cachedSuggestions) { cachedSuggestions[sectionKey.toString()] = list.toMutableList() }
                itemEntries = list.toMutableList()
            } else {
                // In both branches childCount is the unfiltered row count, even when filtering
                // later removes rows.
                title.childCount = itemEntries.size
                sectionEntries.add(title)
            }
            if (!itemEntries.isNullOrEmpty()) {
                if (!filter.isNullOrEmpty()) {
                    // Rows left without word data by the lazy rule above are loaded now, since
                    // filtering needs their text.
                    itemEntries.forEach {
                        if (it.bianxiWord == null) {
                            WelderexLogApi.info(TAG, "it.bianxiWord ==null,uwid:${it.uwid}")
                            it.bianxiWord = if (dictId == "137") {
                                getCikuDataByUwid(
                                    BianxiWordInfo::class.java,
                                    it.uwid.toString(),
                                    ".dict",
                                    10032
                                )
                            } else {
                                getCikuDataByUwid(
                                    BianxiWordInfo::class.java,
                                    it.uwid.toString(),
                                    ".bianxi",
                                    10032
                                )
                            }
                        }

                    }
                    val filtered = itemEntries.filter { itemInfo ->
                        val text: String? = if (DictCatalogConfig.dtypeCodes.contains(dictId?.toIntOrNull())) {
                            gson.toJson(itemInfo.bianxiWord)
                        } else {
                            itemInfo.bianxiWord?.word ?: itemInfo.bianxiWord?.parentWord
                            ?: itemInfo.bianxiWord?.key
                        }
                        if (text.isNullOrEmpty()) {
                            WelderexLogApi.info(TAG, "Filter:$text,Filter:$filter,Result:null!")
                            return@filter false
                        } else {
                            // Middle dots are removed and the match ignores case, so the text a·B
                            // matches the filter ab.
                            val show = text.replace("\u00b7", "").lowercase(Locale.getDefault()).contains(filter, true)
                            WelderexLogApi.info(TAG, "Filter:$text,Filter:$filter,Result:$show")
                            return@filter show
                        }
                    }
                    val list = filtered.toMutableList()
                    if (list.isEmpty()) {
                        // When nothing matches, the title is dropped too, so the section and its
                        // name disappear.
                        sectionEntries.clear()
                    } else {
                        sectionEntries.addAll(list)
                    }
                } else {
                    sectionEntries.addAll(itemEntries.toMutableList())
                }
            }
            if (sectionEntries.isNotEmpty()) {
                section.name?.let { namesList.add(it) }
                allList.addAll(sectionEntries)
            }

        }

        return Pair(allList, namesList)
    }

}
