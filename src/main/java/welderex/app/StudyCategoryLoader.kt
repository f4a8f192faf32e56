/*
 * Builds study category sections for a MemorizeColumnViewModel from the stored book structures and
 * posts the view model's categoryList to itemData. Each section's children are the study books
 * found for its ids, minus those whose dtype is listed as empty; sections holding currentBookId
 * use showAllChild(limit), the rest createCategoryWithMore(limit). Sections are appended to the
 * existing list, so repeated loads add them again.
 */
package welderex.app

import cn.telleto.android.digitize.pojo.BookStructureEntity
import cn.telleto.android.digitize.pojo.StudyCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyCategorySectionBean
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi

class StudyCategoryLoader(
    private val source: MemorizeColumnViewModel,
    private val typeCode: Int,
    private val includeCurrent: Boolean,
    private val limit: Int,
    private val currentBookId: String,
) {
    suspend fun load() {
        val books = DBStudyBookApi.loadStructureList(source.getGtype() == 10032)
        // Type 303 splits the first structure in two: ids above 3325 go to the 英汉 entry and ids
        // up to 3325 to 汉英. Non-numeric ids count as 0.
        val structures = if (typeCode == 303) {
            // With type 303 and no structures, load returns here and nothing is posted.
            val original = books.firstOrNull() ?: return
            val english = original.list?.filter {
                (it?.toIntOrNull() ?: 0) > 3325
            } ?: emptyList()
            val chinese = original.list?.filter {
                (it?.toIntOrNull() ?: 0) <= 3325
            } ?: emptyList()
            // 汉英 comes first, then 英汉; ids "12", "3326" and "x" split into 汉英 ["12", "x"] and 英汉
            // ["3326"].
            arrayListOf(
                BookStructureEntity(
                    original.cateId,
                    Mp3UrlBuilder.build(original.category, "（汉英）"),
                    original.type,
                    ArrayList(chinese),
                    original.modifyTime,
                ),
                BookStructureEntity(
                    original.cateId,
                    Mp3UrlBuilder.build(original.category, "（英汉）"),
                    original.type,
                    ArrayList(english),
                    original.modifyTime,
                ),
            )
        } else {
            books
        }

        structures.forEach { book ->
            var hit = false
            val dta = StudyCategorySectionBean.createByBookStructure(book)
            // Adds "10032" to the structure's own id list before children are resolved, so that
            // book is looked up with the others.
            if (book.type == 1 && typeCode == 302 && includeCurrent) {
                book.list?.add("10032")
            }
            val bookIdList = book.list
            val childList = bookIdList?.mapNotNull { bookId ->
                val bookEntity = DBStudyBookApi.getStudyBook(bookId)
                bookEntity
            }?.filterNot {
                DictCatalogConfig.emptyDtypes.contains(it.dtype)
            }?.map {
                StudyCategoryChildBean().apply {
                    bookInfo = it
                    if (it.bookId == currentBookId) {
                        hit = true
                    }
                }
            }?.let { ArrayList(it) }

            // Only a null id list skips the section; an empty child list still adds a section, and
            // a null categoryList drops it.
            childList?.let {
                dta.list = it
                source.categoryList?.apply {
                    if (hit) {
                        add(dta.showAllChild(limit))
                    } else {
                        add(dta.createCategoryWithMore(limit))
                    }
                }
            }
        }
        source.itemData.postValue(source.categoryList)
    }
}
