/*
 * Loads cached word rows for the pending uwids from a SQLite table on the IO dispatcher. Each row
 * is tagged with a status from the marked and favorite lists, and the resulting map is published
 * through wordCacheLiveData. Callers set pendingWordUwids and those lists before calling
 * loadWordCache. If pendingWordUwids is null, nothing is posted. An empty list still posts an
 * empty map, and a query failure posts whatever rows were read before it.
 */
package welderex.app

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.WordCacheInfo
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.sqlite.database.sqlite.SQLiteDatabase

class WordCacheViewModel : BaseViewModel() {

  val isEnabled = true

  val progressLiveData = MutableLiveData<Int>()
  val wordCacheLiveData = MutableLiveData<HashMap<String, WordCacheInfo>>()

  /* 待处理的词条列表 */
  var pendingWordUwids: ArrayList<String>? = null
  var wordIndexMap: LinkedHashMap<*, *>? = null
  var markedUwids: List<String>? = null
  var favoriteUwids: List<String>? = null
  var recentUwids: List<String>? = null
  var wordCacheMap: HashMap<String, WordCacheInfo>? = null

  fun loadWordCache() {
    viewModelScope.launch(Dispatchers.IO) {
      val uwids = pendingWordUwids ?: return@launch
      val cacheMap = HashMap<String, WordCacheInfo>()
      if (uwids.isNotEmpty()) {
        BaseApplication.instance
        val database: SQLiteDatabase? = BaseApplication.getDatabase(false)
        var cursor: Cursor? = null
        try {
          if (database != null) {
            // one bound parameter per uwid: (?,?,...)
            val builder = StringBuilder()
            builder.append("(")
            repeat(uwids.size) {
              builder.append("?")
              builder.append(",")
            }
            // Drops the trailing comma; for example, three uwids give "(?,?,?", and the closing
            // parenthesis comes with the SQL text. uwids is non-empty here, so there is always a
            // comma to remove.
            builder.deleteCharAt(builder.length - 1)
            // Each uwid is bound as an argument rather than joined into the SQL text.
            cursor = database.rawQuery(
              "select * from table_word_cache where uwid in " + builder.toString() + ");",
              uwids.toTypedArray()
            )
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
              cursor!!.moveToFirst()
              while (!cursor.isAfterLast) {
                val info = WordCacheInfo()
                info.uwid = cursor.getString(cursor.getColumnIndex("uwid"))
                info.word = cursor.getString(cursor.getColumnIndex("word"))
                info.pos = cursor.getString(cursor.getColumnIndex("pos"))
                info.header = cursor.getString(cursor.getColumnIndex("header"))
                val uwid = info.uwid ?: continue
                cacheMap[uwid] = info
                cursor.moveToNext()
              }
            }
          }
        } catch (e: Exception) {
          WelderexLogApi.exception(tag, e)
        } finally {
          WelderexAppDBApi.closeCursor(cursor)
        }
      }
      cacheMap.keys.forEach { uwid ->
        val info = cacheMap[uwid] ?: return@forEach
        // Marked wins, so a uwid in both markedUwids and favoriteUwids gets status 1, not 3. A
        // uwid in neither list keeps the status it had when its WordCacheInfo was created.
        if (markedUwids?.contains(uwid) == true) {
          info.status = 1
          return@forEach
        }
        if (favoriteUwids?.contains(uwid) == true) {
          info.status = 3
          return@forEach
        }
      }
      // wordCacheMap is set on the IO thread at once, while the LiveData value reaches observers
      // later, on the main thread.
      wordCacheMap = cacheMap
      wordCacheLiveData.postValue(cacheMap)
    }
  }

  object WordCacheTagSupplier: (() -> String) {
    override fun invoke() = WordCacheViewModel::class.java.simpleName
  }

  companion object {
    /**
     * A logging tag shared by all instances and built when it is first used.
     */
    private val tag by lazy(WordCacheTagSupplier)
  }

}
