/*
 * Responds to a reported database corruption by logging the file path, closing the database,
 * deleting whatever is at that path and then logging again.
 */
package welderex.app;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.welderex.framework.api.WelderexAppFileApi;
import com.welderex.log.api.WelderexLogApi;

/**
 * 数据库损坏时关闭并删除数据库文件
 */
public final class CorruptionHandler implements DatabaseErrorHandler {
    @Override
    public final void onCorruption(SQLiteDatabase database) {
        WelderexLogApi welderexLogApi = WelderexLogApi.INSTANCE;
        welderexLogApi.eLog("[open database][onCorruption][path=" + database.getPath() + "]");
        // Closing comes before deletion, so the file is no longer held open when it is removed.
        database.close();
        WelderexAppFileApi.Companion.deleteFileOrDir(database.getPath());
        welderexLogApi.eLog("[open database][onCorruption][close and delete db path=" + database.getPath() + "]");
    }
}
