/*
 * Fills the scene-image list in one of two ways, then posts items and ids to the view model. Type
 * 1021 groups image-bearing words under A–Z letter headers and adds their count to totalCount; any
 * other type makes one item per loaded scene. Only the 1021 path appends to uids.
 */
package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.WordDiscriminationHeaderInfo
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.CoroutineScope

class SceneImageLoader(private val type: Int, private val viewModel: SceneImageViewModel,
                       private val items: MutableList<MultiItemEntity>?, private val uids: MutableList<String>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (type == 1021) {

            val subcategories = mutableMapOf<String, List<String>>()
            // One word list per letter A..Z
            for (i in 65..90) {
                // A null result means there is no list for that letter, and the letter is skipped.
                val id = BaseApplication.instance.run {
                    val fileName = getString(R.string.daily_source_prefix, getString(R.string.image_source_type), i.toChar())
                    viewModel.getUwidListByKey(fileName, ".sugg")
                }
                if (id != null) {
                    // Ids are deduplicated and sorted; for example, [b, a, b] becomes [a, b].
                    subcategories[i.toChar().toString()] = id.toSortedSet().toList()
                }
            }

            // mutableMapOf keeps insertion order, so headers come out A to Z.
            for (category in subcategories) {
                val wordList = arrayListOf<WordDiscriminationInfo>()
                category.value.forEach {
                    viewModel.createDiscriminationInfo(it).apply {
                        studyState = ContentStateChecker.getContentState("103", it)
                        // Words without an image are dropped after their study state is set.
                        if (img != null) {
                            wordList.add(this)
                        }
                    }
                }
                viewModel.apply { totalCount += wordList.size }
                // A header is added even if its word list is empty; a null items list skips the
                // add, but the letter is still recorded in uids.
                items?.add(WordDiscriminationHeaderInfo(category.key).apply { subItems = wordList })
                uids.add(category.key)
            }
        } else {

            SceneImageViewModel.loadScenes().forEach {
                items?.add(WordDiscriminationInfo(it.compPic).apply {
                    img = DictWord.DictImageInfo().apply {
                        compPic = it.compPic
                        thumbNail = it.thumbNail
                    }
                    word = it.title
                    def = it.title_cn
                })
            }
        }
        // Runs for both types, after all items are built.
        viewModel.apply {
            updateStudyCount()
            this.items.postValue(this@SceneImageLoader.items)
            words.postValue(uids)
        }
    }
}
