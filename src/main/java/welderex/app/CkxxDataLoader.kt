/*
 * Reads the bundled fulu_ckxx.json asset into categories, filters each category's entries by the
 * view model's current keyword, and flattens the result into one list. In that list each category
 * that still has entries becomes a header entry (view type 0) followed by its matching entries. A
 * category with no matches is dropped, together with its key. The flat list and the key list go
 * back to the view model through LiveData.
 */
package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.FuluCkxxCategoryInfo
import cn.telleto.android.digitize.pojo.FuluCkxxInfo
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppFileApi

class CkxxDataLoader(private val viewModel: FuluCkxxViewModel) {
    fun load() {
        val keyword = viewModel.keyword.value
        val str: String = WelderexAppFileApi.getAssetFileText("json/fulu_ckxx.json") ?: ""
        val lists: MutableList<FuluCkxxCategoryInfo> = viewModel.gson.fromJson(str, object : TypeToken<MutableList<FuluCkxxCategoryInfo>>() {}.type)
        val fuluIndexInfos: MutableList<FuluCkxxInfo> = ArrayList()
        val keys: MutableList<String> = ArrayList()
        for (infoCat in lists) {
            val infoSection = FuluCkxxInfo()
            infoSection.setViewType(0)
            infoSection.setChildCount(infoCat.list.size)
            infoSection.setName(infoCat.key)
            val list: MutableList<FuluCkxxInfo> = ArrayList()
            // A null or empty keyword keeps every entry of the category.
            if (keyword == null || keyword.isEmpty()) {
                list.addAll(infoCat.list)
            } else {
                val result: MutableList<FuluCkxxInfo> = ArrayList()
                for (info in infoCat.list){
                    // Matching ignores case, so keyword "ab" keeps an entry whose word is "Abc". A
                    // hit on the word or the Chinese text skips the variant check.
                    if (info.getWord()?.contains(keyword, true) == true || info.getChn()?.contains(keyword, true) == true) {
                        result.add(info)
                        continue
                    }
                    val infoList = info.getVariant()
                        ?.filter {
                            it.def?.contains(keyword, true) == true
                        }?.toMutableList()
                    if (infoList?.isEmpty() == false) {
                        result.add(info)
                        continue
                    }
                }
                list.addAll(result)
            }
            if (list.isNotEmpty()) {
                fuluIndexInfos.add(infoSection)
                fuluIndexInfos.addAll(list)
                keys.add(infoCat.key)
            }
        }
        // postValue lets load run off the main thread. Keys keep the same order as the headers in
        // the posted list.
        viewModel.categoryKeys.postValue(keys)
        viewModel.ckxxInfos.postValue(fuluIndexInfos)
    }
}
