/*
 * Stores and reads home-module and product-resource rows in the app's SQLite database, and turns
 * stored JSON into HomeModuleInfo objects. Readers open the database with getDatabase(false) and
 * writers with getDatabase(true). The two save methods lock on ModuleInfoCache.ModuleInfoJson and
 * write all of their rows inside one transaction. The parse methods reuse a Gson passed in by the
 * caller, or create a new one if none is given. Every method logs exceptions instead of throwing
 * them, and returns null or an empty result when something fails. FeatureFlags.LocalModeFlag
 * decides whether intro info is parsed from stored JSON or read through CipherUtil under a domain
 * derived from gtypeId.
 */
package welderex.app

import android.database.Cursor
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase

class ModuleInfoStore {
    object ModuleInfoQuery {
        /**
         * A null or empty param returns null without touching the database. Otherwise it finds the
         * row with the fixed dtype whose key is HashHelper.Md5Hasher.hashString(param). It returns
         * that row's md5 column paired with its data blob decoded as a String.
         */
        fun getProductRes(param: String?): Pair<String?, String>? {
            if (param.isNullOrEmpty()) return null
            var result: Pair<String?, String>? = null
            var cursor: Cursor? = null
            // Any exception is logged under ModuleInfoJson.tag() and leaves the result null; the
            // cursor is closed in finally on every path.
            try {
                BaseApplication.instance
                var db = BaseApplication.getDatabase(false)
                if (db != null) {
                    val sql = "select md5,data from table_product_res_info " +
                              "where dtype=? and key=?;"
                    cursor = db.rawQuery(sql,
                        arrayOf("10032", HashHelper.Md5Hasher.hashString(param)))
                }
                // If getDatabase returned null, the cursor is still null, so this check also
                // covers the no-database case.
                if (cursor != null && cursor.count > 0) {
                    // Only the first matching row is read; any other rows with the same dtype and
                    // key are ignored.
                    cursor.moveToFirst()
                    val col1 = cursor.getColumnIndex("md5")
                    val col2 = cursor.getColumnIndex("data")
                    val md5: String? = cursor.getString(col1)
                    val data = cursor.getBlob(col2)
                    // A null or empty blob gives null rather than a pair holding an empty string,
                    // so callers can treat null as "no resource".
                    if (data != null && data.isNotEmpty()) {
                        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                        result = Pair(md5, String(data))
                    }
                }
            } catch (e: Exception) { WelderexLogApi.exception(ModuleInfoCache.ModuleInfoJson.tag(), e) }
            finally { WelderexAppDBApi.closeCursor(cursor) }
            return result
        }

        /**
         * Unlike getProductRes, the dtype here is the param argument and the key is the hash of
         * md5. The raw blob is returned unchanged. A null in either argument returns null at once.
         */
        fun getProductResBlob(param: String?, md5: String?): ByteArray? {
            if (param == null || md5 == null) return null
            var res: ByteArray? = null
            var cursor: Cursor? = null
            try {
                BaseApplication.instance
                var db = BaseApplication.getDatabase(false)
                if (db != null) {
                    val sql = "select data from table_product_res_info " +
                              "where dtype=? and key=?;"
                    cursor = db.rawQuery(sql, arrayOf(param, HashHelper.Md5Hasher.hashString(md5)))
                }
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val col = cursor.getColumnIndex("data")
                    // There is no emptiness check here, so an empty blob is returned as it is.
                    res = cursor.getBlob(col)
                }
            } catch (e: Exception) { WelderexLogApi.exception(ModuleInfoCache.ModuleInfoJson.tag(), e) }
            finally { WelderexAppDBApi.closeCursor(cursor) }
            return res
        }

        /**
         * Pulls the price fragment out of data with ModuleInfoJson.priceData and deserializes it
         * into HomeModulePriceInfo. It returns null when there is no fragment or when parsing
         * fails; failures are logged under "vh0".
         */
        fun getPriceInfo(data: String?, gson: Gson?): HomeModuleInfo.HomeModulePriceInfo? {
            try {
                val priceData = ModuleInfoCache.ModuleInfoJson.priceData(data)
                if (priceData != null) {
                    val tgson = if (gson != null) gson else { AudioStore.gsonProvider.get(); Gson() }; return tgson.fromJson(priceData,
                        HomeModuleInfo.HomeModulePriceInfo::class.java)
                }
            } catch (e: Exception) { WelderexLogApi.exception("vh0", e) }
            return null
        }

        /**
         * A null data returns at once. Otherwise LocalModeFlag chooses the source: a decrypted
         * per-domain value keyed by data, or the intro fragment inside the data JSON.
         */
        fun getIntroInfo(data: String?, gson: Gson?): HomeModuleInfo.HomeModuleIntroInfo? {
            if (data == null) return null
            try {
                // In local mode data is a lookup key, not JSON. The current gtypeId is turned into
                // a domain, getValue reads that domain at key data, and getSafeString converts the
                // result before it is parsed. Errors in this branch are caught locally as
                // Throwable and give null.
                if (FeatureFlags.LocalModeFlag) {
                    // 本地模式：按 gtypeId 对应的 domain 读取并解析简介数据
                    return DomainKeys.DomainKeyHelper.let {
                        try {
                            val gtypeId = WelderexAppEnvApi.gtypeId.toString()
                            val domain = DomainKeys.DomainKeyHelper.getModuleDomain(gtypeId)
                            val content = CipherUtil.cryptoHelper.getValue(domain, data)
                            val text = if (content == null) null else WelderexAppStringApi.getSafeString(content)
                            WelderexLogApi.debug(DomainKeys.DomainKeyHelper.getLogTag(), "getAppModuleInfo() gtypeId=$gtypeId $data->$text")
                            // Null or empty text gives null instead of being parsed.
                            if (text.isNullOrEmpty()) null
                            else { if (HomeModuleInfo.HomeModuleIntroInfo::class == String::class) text as HomeModuleInfo.HomeModuleIntroInfo
                                   else { AudioStore.gsonProvider.get(); Gson().fromJson(text, HomeModuleInfo.HomeModuleIntroInfo::class.java) }
                            } }
                        catch (e: Throwable) {
                            WelderexLogApi.exception(DomainKeys.DomainKeyHelper.getLogTag(), e)
                            null
                        }
                    }
                } else {
                    // Outside local mode, data is the stored row JSON and introData extracts its
                    // intro fragment.
                    val introData = ModuleInfoCache.ModuleInfoJson.introData(data)
                    if (introData != null) {
                        val tgson = if (gson != null) gson else { AudioStore.gsonProvider.get(); Gson() }; return tgson.fromJson(introData,
                            HomeModuleInfo.HomeModuleIntroInfo::class.java)
                    }
                }
            } catch (e: Exception) { WelderexLogApi.exception("vh0", e) }
            return null
        }

        /**
         * Parses the whole row into HomeModuleInfo, then fills introInfo and priceInfo on that
         * object. In local mode the intro comes from the same domain lookup as getIntroInfo, keyed
         * by data; otherwise it is deserialized from the parsed intro_data field. Price is always
         * deserialized from price_data.
         */
        fun parseModuleInfo(data: String?, gson: Gson?): HomeModuleInfo? {
            try {
                val info = ModuleInfoCache.ModuleInfoJson.parse(data)
                info?.apply {
                    val introInfo: HomeModuleInfo.HomeModuleIntroInfo?
                    val priceInfo: HomeModuleInfo.HomeModulePriceInfo?
                    if (FeatureFlags.LocalModeFlag) {
                        // 本地模式：按 gtypeId 对应的 domain 读取并解析简介数据
                        introInfo = data!!.let { key ->
                            try {
                                // This is the same lookup as in getIntroInfo's local branch; a
                                // failure only leaves introInfo null and does not abort the parse.
                                val gtypeId = WelderexAppEnvApi.gtypeId.toString()
                                val domain = DomainKeys.DomainKeyHelper.getModuleDomain(gtypeId)
                                val content = CipherUtil.cryptoHelper.getValue(domain, key)
                                val text = if (content == null) null else WelderexAppStringApi.getSafeString(content)
                                WelderexLogApi.debug(DomainKeys.DomainKeyHelper.getLogTag(), "getAppModuleInfo() gtypeId=$gtypeId $data->$text")
                                if (text.isNullOrEmpty()) null
                                else { if (HomeModuleInfo.HomeModuleIntroInfo::class == String::class) text as HomeModuleInfo.HomeModuleIntroInfo
                                       else { AudioStore.gsonProvider.get(); Gson().fromJson(text, HomeModuleInfo.HomeModuleIntroInfo::class.java) }
                                } }
                            catch (e: Throwable) {
                                WelderexLogApi.exception(DomainKeys.DomainKeyHelper.getLogTag(), e)
                                null
                            }
                        }
                    }
                    else {
                        // Gson returns null for a null JSON string, so a row without intro_data
                        // gets a null introInfo.
                        introInfo = (if (gson != null) gson else { AudioStore.gsonProvider.get(); Gson() }).fromJson(
                            intro_data, HomeModuleInfo.HomeModuleIntroInfo::class.java
                        )
                    }
                    // introInfo is assigned before price parsing. If price parsing then throws,
                    // the outer catch returns null and this partly filled object is discarded.
                    this.introInfo = introInfo
                    // An exception here, like one in the non-local intro parse, makes the whole
                    // method return null.
                    priceInfo = (if (gson != null) gson else { AudioStore.gsonProvider.get(); Gson() }).fromJson(
                        price_data, HomeModuleInfo.HomeModulePriceInfo::class.java
                    )
                    this.priceInfo = priceInfo
                }
                return info
            } catch (e: Exception) { WelderexLogApi.exception("vh0", e) }
            return null
        }

        /**
         * Works like parseModuleInfo, but the intro always comes from
         * ModuleInfoJson.localIntroData(data), whatever LocalModeFlag says. It uses a fresh Gson
         * rather than the gson argument. Intro errors are logged and give a null introInfo; price
         * errors make the method return null.
         */
        fun parseLocalModuleInfo(data: String?, gson: Gson?): HomeModuleInfo? {
            try {
                val local = ModuleInfoCache.ModuleInfoJson.parse(data)
                local?.apply {
                    val introInfo = if (data != null) {
                        try {
                            val introData = ModuleInfoCache.ModuleInfoJson.localIntroData(data)
                            if (introData != null) { AudioStore.gsonProvider.get(); Gson().fromJson(
                                introData, HomeModuleInfo.HomeModuleIntroInfo::class.java
                            ) } else null
                        } catch (e: Exception) { WelderexLogApi.exception("vh0", e); null }
                    } else null
                    this.introInfo = introInfo
                    // priceInfo is a property of the parsed object; any throw here goes to the
                    // outer catch.
                    priceInfo = (if (gson != null) gson else { AudioStore.gsonProvider.get(); Gson() }).fromJson(
                        price_data, HomeModuleInfo.HomeModulePriceInfo::class.java)
                }
                return local
            } catch (e: Exception) { WelderexLogApi.exception("vh0", e) }
            return null
        }

        /**
         * Collects the distinct grant values in table_app_module_info. The returned list is never
         * null: it is empty when there is no database, no rows, or an exception.
         */
        fun getGrantList(): ArrayList<String>? {
            val genre = ArrayList<String>()
            var cursor: Cursor? = null
            try {
                BaseApplication.instance
                var db = BaseApplication.getDatabase(false)
                if (db != null) {
                    cursor = db.rawQuery("select distinct grant from table_app_module_info", arrayOf())
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val column = cursor.getColumnIndex("grant")
                        val grant = cursor.getString(column)
                        genre.add(grant)
                        cursor.moveToNext()
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(ModuleInfoCache.ModuleInfoJson.tag(), e)
                // Clearing the list means a failure part-way through the rows never returns a
                // partial list.
                genre.clear()
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return genre
        }

        /**
         * Updates or inserts intro_data for each dtype. Keys of introDataMap are dtypes, and
         * dtypeMap gives the grant used only when a new row is inserted. Example: introDataMap {A:
         * json} and dtypeMap {A: g1}. If row A exists, only its intro_data is set; otherwise the
         * row (A, g1, json) is inserted.
         */
        fun saveIntroData(dtypeMap: HashMap<String, String?>?, introDataMap: HashMap<String, String?>?) {
            // This lock is shared with savePriceData, so the check-then-write sequences of the two
            // methods cannot interleave across threads.
            synchronized(ModuleInfoCache.ModuleInfoJson) {
                if (dtypeMap.isNullOrEmpty() || introDataMap.isNullOrEmpty()) return
                var db: SQLiteDatabase? = null
                try {
                    BaseApplication.instance
                    db = BaseApplication.getDatabase(true)
                    // All rows go in one transaction. If any statement throws,
                    // setTransactionSuccessful is never reached before commitTransaction runs in
                    // finally.
                    db?.beginTransaction()
                    val it = introDataMap.keys.iterator()
                    while (it.hasNext()) {
                        val g = it.next()
                        val cursor = db?.rawQuery(
                            "select * from table_app_module_info where dtype=?;",
                            arrayOf(g)
                        )
                        if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                            // The cursor only checks whether the row exists, so it is closed
                            // before the write in both branches.
                            WelderexAppDBApi.closeCursor(cursor)
                            db?.execSQL(
                                "update table_app_module_info set intro_data=? where dtype=?;",
                                arrayOf(introDataMap[g], g)
                            )
                        } else {
                            WelderexAppDBApi.closeCursor(cursor)
                            db?.execSQL(
                                "insert into table_app_module_info(dtype,grant,intro_data) " +
                                        "VALUES(?,?,?);",
                                arrayOf(g, dtypeMap[g], introDataMap[g])
                            )
                        }
                    }
                    db?.setTransactionSuccessful()
                } catch (e: Exception) {
                    WelderexLogApi.exception(ModuleInfoCache.ModuleInfoJson.tag(), e)
                } finally {
                    WelderexAppDBApi.commitTransaction(db)
                }
            }
        }

        /**
         * Keys run the other way from saveIntroData: priceDataMap keys are grants, and dtypeMap
         * maps each grant to its dtype. Example: priceDataMap {g1: json} and dtypeMap {g1: A}. If
         * row A exists, its price_data becomes json and its grant becomes g1; otherwise the row
         * (A, g1, json) is inserted.
         */
        fun savePriceData(dtypeMap: HashMap<String, String?>?, priceDataMap: HashMap<String, String?>?) {
            synchronized(ModuleInfoCache.ModuleInfoJson) {
                if (dtypeMap.isNullOrEmpty() || priceDataMap.isNullOrEmpty()) return
                var db: SQLiteDatabase? = null
                try {
                    BaseApplication.instance
                    db = BaseApplication.getDatabase(true)
                    db?.beginTransaction()
                    val it = priceDataMap.keys.iterator()
                    while (it.hasNext()) {
                        val g = it.next()
                        // The product's dtype and its grant are known to the app from here on.
                        WelderexAppEnvApi.initDtypeGrantMap(dtypeMap[g], g)
                        // The dtype–grant pair is registered with WelderexAppEnvApi before the
                        // database write, whether or not the write later succeeds.
                        val cursor = db?.rawQuery(
                            "select * from table_app_module_info where dtype=?",
                            arrayOf(dtypeMap[g])
                        )
                        if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                            WelderexAppDBApi.closeCursor(cursor)
                            db?.execSQL(
                                "update table_app_module_info set price_data=?, grant=? where dtype=?;",
                                arrayOf(priceDataMap[g], g, dtypeMap[g])
                            )
                        } else {
                            WelderexAppDBApi.closeCursor(cursor)
                            db?.execSQL(
                                "insert into table_app_module_info(dtype,grant,price_data) VALUES(?,?,?);",
                                arrayOf(dtypeMap[g], g, priceDataMap[g])
                            )
                        }
                    }
                    // This is reached only when every row in the loop was written without an
                    // exception.
                    db?.setTransactionSuccessful()
                } catch (e: Exception) {
                    WelderexLogApi.exception(ModuleInfoCache.ModuleInfoJson.tag(), e)
                } finally {
                    WelderexAppDBApi.commitTransaction(db)
                }
            }
        }
    }
}
