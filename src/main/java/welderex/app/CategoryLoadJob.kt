/*
 * Builds the home screen's study-category list and posts it to viewModel.structList. For each book
 * structure, it turns the child uids into book entities and keeps books with more than 50 words.
 * It marks each kept book as added when a current review plan exists for it. It then appends the
 * section through createCategoryWithMore(6). Next it loads the user's collection folders, keeps
 * the non-empty ones as books, and inserts them as one section at index 1. The job only appends to
 * viewModel.learningList and never clears it, so each call adds its sections again.
 */
package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.pojo.StudyBookEntity
import cn.telleto.android.digitize.pojo.StudyCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyCategorySectionBean
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import welderex.hub.CollectionRepository

class CategoryLoadJob(
    private val viewModel: HomeModelViewModel,
    private val userId: String?,
) {

    fun load() {
        val gTypeId = WelderexAppEnvApi.gtypeId
        // loadStructureList receives true only when the gtype id equals 10032.
        for (book in DBStudyBookApi.loadStructureList(gTypeId == 10032)) {
            var categorySectionBean = StudyCategorySectionBean.createByBookStructure(book)
            //获取 list 字段 (UIDs)
            var dbList = book.list

            // A structure with a null list adds no section. An empty list still adds a section
            // with no children.
            if (dbList != null) {
                var list = ArrayList<StudyBookEntity>()
                //把所属的子书籍实体对象加入 list
                for (uid in dbList) {
                    // Uids with no matching book are skipped silently, so the section can hold
                    // fewer children than dbList has uids.
                    DBStudyBookApi.getStudyBook(uid)?.let {
                        list.add(it)
                    }
                }
                var
                    list3: ArrayList<StudyBookEntity> = ArrayList()
                for (studyBook in list) {
                    // The bound is strict: a book of 50 words is dropped and one of 51 is kept.
                    if (studyBook.wordCount > 50) {
                        list3.add(studyBook)
                    }
                }
                var size = list3.size
                var list4 = ArrayList<StudyCategoryChildBean>(size)
                for (listN: StudyBookEntity in list3) {
                    // 查询当前离线书籍是否在云端建立复习计划
                    var bookId = listN.bookId
                    bookId?.let {
                        // When bookId is null, added keeps whatever value the entity already had.
                        listN.added = ReviewPlanApi.getCurrentReviewPlan2(it.toString()) != null
                    }
                    val studyCategoryChildBean = StudyCategoryChildBean()
                    studyCategoryChildBean.bookInfo = listN
                    list4.add(studyCategoryChildBean)
                }

                val childList = ArrayList(list4)
                categorySectionBean.list = childList
                // If learningList is null, the safe call drops the section without error.
                viewModel.learningList?.add(categorySectionBean.createCategoryWithMore(6))
            }
        }
        // 查询收藏夹
        val categoryList = CollectionRepository.getCategoryList(1, userId.orEmpty())
        // 组装收藏夹
        val collectList = ArrayList<StudyBookEntity>()
        for (category in categoryList) {
            // Each collection folder is stored as a study book whose id is its fid plus 60000. For
            // example, fid 3 looks up book "60003".
            val categoryId = category.fid + 60000
            // 按当前 gtype 过滤收藏夹内的单词
            val wordUwids = viewModel.filterUwidsByCurrentGtype(CollectionRepository.getWordUwidsByFid(category.fid))
            // 获取收藏夹实体
            val categoryEntity = DBStudyBookApi.getStudyBook(categoryId.toString())
            // 收藏夹内的单词数
            categoryEntity?.wordCount = wordUwids.size
            // 加入离线收藏夹列表
            if (categoryEntity != null) {
                collectList.add(categoryEntity)
            }
        }

        var list3: ArrayList<StudyBookEntity> = ArrayList()
        for (studyBook in collectList) {
            // Collections need only one word to be kept, unlike the more-than-50 rule for book
            // sections.
            if (studyBook.wordCount > 0) {
                list3.add(studyBook)
            }
        }

        var size = list3.size
        var list4 = ArrayList<StudyCategoryChildBean>(size)
        for (listN: StudyBookEntity in list3) {
            var bookId = listN.bookId
            bookId?.let {
                // For collections, added means the bookId is in viewModel.columnList rather than
                // having a review plan. A null columnList gives false.
                listN.added = viewModel.columnList?.contains(it) ?: false
            }
            val studyCategoryChildBean = StudyCategoryChildBean()
            studyCategoryChildBean.bookInfo = listN
            list4.add(studyCategoryChildBean)
        }
        val arrayList2: ArrayList<StudyCategoryChildBean> = ArrayList(list4)
        if (arrayList2.isNotEmpty()) {
            val sb = StudyCategorySectionBean(BaseApplication.instance.getString(R.string.collect_menu_name_scb), arrayList2)
            // Index 1 places collections right after the first book section. This add throws
            // IndexOutOfBoundsException if learningList is empty here.
            viewModel.learningList?.add(1, sb.createCategoryWithMore(6))
        }

        // postValue lets load run off the main thread. Observers receive the same list instance
        // that was mutated above.
        viewModel.structList.postValue(viewModel.learningList)
    }
}
