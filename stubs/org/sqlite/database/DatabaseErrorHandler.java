// Stand-in for org.sqlite.database.DatabaseErrorHandler of SQLite's own Android bindings
// (sqlite.org "SQLite Android Bindings"), which no package registry serves.
package org.sqlite.database;

import org.sqlite.database.sqlite.SQLiteDatabase;

/** Told when the database it is attached to is found to be corrupt. */
public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
