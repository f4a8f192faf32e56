/*
 * Responds to an SQLite corruption report by logging the database path, telling the application,
 * closing the database and deleting its path as a file or directory, then logging again.
 */
package welderex.app;

import com.welderex.framework.base.AppBaseApplication;
import com.welderex.log.api.WelderexLogApi;

import org.sqlite.database.DatabaseErrorHandler;
import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Handles database corruption.
 */
public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    /**
     * Returns sin(angle) times amplitude plus offset, with angle in radians; angle π/2, amplitude
     * 2 and offset 1 give 3.
     */
    public static double sineWave(double angle, double amplitude, double offset) {
        return Math.sin(angle) * amplitude + offset;
    }

    @Override
    public void onCorruption(SQLiteDatabase database) {
        WelderexLogApi api = WelderexLogApi.INSTANCE;
        api.eLog("[database][onCorruption][path=" + database.getPath() + "]");
        AppBaseApplication.Companion.onDatabaseCorruption();
        database.close();
        FileHelper.Companion.getHelper().deleteFileOrDir(database.getPath());
        api.eLog("[database][onCorruption][close and delete db path=" + database.getPath() + "]");
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
