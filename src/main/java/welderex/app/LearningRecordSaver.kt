/*
 * Saves one answered practice question to the learning database and updates the word's familiarity
 * level. For the same user, source, local day, uwid and question type there is a single learning
 * row. A repeat answer can only turn that row to correct, and it returns early. A first answer
 * inserts the row, totals today's correct answers across types other than 1, and compares the
 * total with the number of practice types for the source minus one. That result decides whether
 * table_familiar is raised or created. All reads and writes hold a lock on LearningDatabaseImpl,
 * so concurrent saves cannot interleave between a check and its write.
 */
package welderex.app

import android.database.Cursor
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.ExamQuestionEntity
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.repo.database.impl.LearningDatabaseImpl
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import java.util.Calendar

/**
 *  保存学习记录
 *  @param entity ExamQuestionEntity
 *  @param success 是否成功回答
 */
fun saveLearningRecord(entity: ExamQuestionEntity, success: Boolean, source: RecordSource) {
    var ent = entity
    // Entities without a uwid are ignored.
    val uwid: String = ent.uwid ?: return
    val status = if (success) 1 else 0

    val type = ent.type
    WelderexLogApi.error(BaseViewModel.TAG, "保存学习记录：结果：" + (status != 0) + ",word:" + ent.getWord() + ",题型：" + type)
    // The indexKey both selects the practice types and, as a string, fills the source column. The
    // local source hides the parameter from here on.
    val indexKey = source.indexKey
    val source = indexKey.toString()
    val typeItems = ReviewPlanApi.getPracticeTypes(indexKey)
    // With num practice types, a word counts as done today at num - 1 correct answers.
    val num = typeItems.size

    val uid = WelderexAppAccountApi.getCurrentLoginUserUid()

    WelderexLogApi.info("addLearningRecord", "uwid:$uwid type:$type\" indexKey:$source\" status:$status")
    synchronized(LearningDatabaseImpl) {

        var cursor: Cursor? = null
        try {
            val database = BaseApplication.getDatabase(true)
            val modifyTime = WelderexAppEnvApi.ts
            val c = Calendar.getInstance()
            c.timeInMillis = System.currentTimeMillis()
            c.set(Calendar.HOUR_OF_DAY, 0)
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            // This is local midnight of today in epoch seconds. An answer at 15:30 and one at
            // 09:00 on the same day get the same zeroTime, so they share a row.
            val zeroTime = c.timeInMillis / 1000 //按时间秒值来算
            cursor = database?.rawQuery(
                "select * from table_learning_info where uid=? and source=? and zero_time=? and uwid=? and type=?;",
                arrayOf<String?>(uid, source, zeroTime.toString(), uwid, type.toString())
            )

            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                //说明今天同题型同一个source已经做过此题了
                cursor!!.moveToFirst()
                // A correct repeat sets status 1 and state 2, while a wrong repeat leaves the
                // earlier result. The early return skips the familiarity update in both cases.
                if (status == 1) {
                    database?.execSQL(
                        "update table_learning_info SET status=?, modify_time=?, state=? where uid=? and source=? and zero_time=? and uwid=? and type=?;",
                        arrayOf<Any?>(status, modifyTime, 2, uid, source, zeroTime, uwid, type)
                    )
                }
                WelderexAppDBApi.closeCursor(cursor)
                return
            }
            WelderexAppDBApi.closeCursor(cursor)

            // 说明今天此题型还没有做过，添加学习记录
            database?.execSQL(
                "replace into table_learning_info(uid,source,uwid,type,status,zero_time,state,modify_time) VALUES(?,?,?,?,?,?,?,?);",
                arrayOf<Any?>(uid, source, uwid, type, status, zeroTime, 1, modifyTime)
            )
            WelderexLogApi.error(LearningDatabaseImpl.logTag(), "addLearningRecord() source : $source uwid : $uwid type : $type status : $status")

            // 统计此单词今天答对的次数（不含题型1）
            cursor = database?.rawQuery(
                "select sum(status) from table_learning_info where uid=? and uwid=? and zero_time=? and type!=?;",
                arrayOf<String?>(
                    uid,
                    uwid,
                    zeroTime.toString(),
                    "1"
                )
            )

            //答对的次数不少于题型数减一，就认为此单词今天已经完成
            val doneToday =
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    (cursor.getInt(0) >= (num - 1))
                } else {
                    false
                };
            WelderexAppDBApi.closeCursor(cursor)

            // 记忆掌握程度表
            cursor = database?.rawQuery("select * from table_familiar where uid=? and uwid=?;", arrayOf<String?>(uid, uwid))

            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()  //只取一条记录
                // Only a correct answer on a finished day changes an existing row. Below level 4
                // it raises the level by one (3 becomes 4). At level 4 or higher it only sets
                // state 2.
                if (status == 1) {
                    val level = cursor.getInt(cursor.getColumnIndex("level"))
                    if (level < 4) {
                        if (doneToday && database != null) {
                            database.execSQL(
                                "update table_familiar SET level=level+1, modify_time=?, state=? where uid=? and uwid=?;",
                                arrayOf<Any?>(modifyTime, 2, uid, uwid)
                            )
                        }
                    } else {
                        if (doneToday && database != null) {
                            database.execSQL("update table_familiar SET state=? where uid=? and uwid=?;", arrayOf<Any?>(2, uid, uwid))
                        }
                    }
                }

            } else {
                //说明此单词在此之前没有做过任何题型练习
                if (database != null) {
                    // A word with no familiarity row starts at level 2 if this answer is correct
                    // and the day is done, otherwise at level 1.
                    database.execSQL(
                        "replace into table_familiar(uid,uwid,level,modify_time,state) VALUES(?,?,?,?,?);",
                        arrayOf<Any?>(uid, uwid, if (status == 1 && doneToday) 2 else 1, WelderexAppEnvApi.ts, 2)
                    )
                }
            }
            WelderexAppDBApi.closeCursor(cursor)
        } catch (ex: Exception) {
            // Errors are logged and swallowed, so the caller is not told that the save failed.
            WelderexLogApi.exception(LearningDatabaseImpl.logTag(), ex)
            WelderexAppDBApi.closeCursor(cursor)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }
    }
}
