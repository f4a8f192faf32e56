/*
 * Writes batches of WordCacheInfo rows into table_word_cache inside one transaction. It uses
 * REPLACE, so a row that conflicts with an existing unique key overwrites that row instead of
 * failing. insertWords is synchronized on the companion object, so concurrent batches run one
 * after another.
 */
package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.WordCacheInfo
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * 词汇缓存持久化存储（表 table_word_cache）。
 */
class WordCacheStore {

    companion object Inserter {

        private val tag by lazy {
            WordCacheStore::class.java.simpleName
        }

        @Synchronized
        fun insertWords(dataList: List<WordCacheInfo>) {
            var db: SQLiteDatabase? = null
            try {
                BaseApplication.instance.dbHelper.value
                db = BaseApplication.getDatabase(true)
                db?.beginTransaction()
                for (data in dataList) {
                    // The pos column is always written as an empty string, whatever the input
                    // holds.
                    db?.execSQL(
                        "replace into table_word_cache(uwid,word,pos,header) VALUES(?,?,?,?);",
                        arrayOf(
                            data.uwid.toString(),
                            data.word.toString(),
                            "",
                            data.header.toString()
                        )
                    )
                }
                // This is reached only when every row succeeds; any exception skips it, and the
                // exception is only logged, not rethrown to the caller.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
            } finally {
                WelderexAppDBApi.commitTransaction(db)
            }
        }
    }
}
