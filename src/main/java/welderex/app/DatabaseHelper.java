/*
 * Opens the app's SQLite database through SQLiteOpenHelper under a fixed file name and version,
 * and runs onCreate on the handle returned by every read or write open. Version changes reach the
 * empty onUpgrade, so no migration steps run; the direct file open path skips version handling
 * entirely.
 */
package welderex.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {
  public final File databaseFile;

  public DatabaseHelper(Context context) {
    super(context, "cl_jm_database.db", null, 2370);
    this.databaseFile = null;
  }

  @Override
  public final SQLiteDatabase getReadableDatabase() {
    SQLiteDatabase db =
        (this.databaseFile == null)
            ? super.getReadableDatabase()
            : SQLiteDatabase.openOrCreateDatabase(this.databaseFile, null);
    // onCreate runs on each open, not just on first creation, so an override must cope with tables
    // that already exist.
    onCreate(db);
    return db;
  }

  @Override
  public final SQLiteDatabase getWritableDatabase() {
    SQLiteDatabase db =
        (this.databaseFile == null)
            ? super.getWritableDatabase()
            : SQLiteDatabase.openOrCreateDatabase(this.databaseFile, null);
    onCreate(db);
    return db;
  }

  // Subclasses are expected to override this; the base version always throws.
  @Override
  public void onCreate(SQLiteDatabase db) {
    throw null;
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
