package com.welderex.framework.repo.lexicon.dao

import android.database.sqlite.SQLiteDatabase

/**
 * An installed hdb (a dictionary database file at [path]), open for reading until [release].
 */
class DaoAppLocalHdb(val path: String) {
    private var database: SQLiteDatabase? = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)

    fun release() {
        database?.close()
        database = null
    }
}
