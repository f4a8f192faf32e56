package welderex.app

import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.config.AppNativeApi
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase
import org.sqlite.database.sqlite.SQLiteOpenHelper

/**
 * 数据库助手
 *
 */
class HubDatabaseHelper(
    context: AppBaseApplication,
    name: String,
    version: Int,
) : SQLiteOpenHelper(
    context,
    name,
    null,
    version,
    DatabaseCorruptionHandler()
) {

    /**
     * Set only in onOpen; close logs its path, which is null if onOpen never ran.
     */
    var database: SQLiteDatabase? = null

    /**
     * Computed on first use by HubDatabaseHelperNameSupplier and passed to exception logging.
     */
    private val logTag by lazy(HubDatabaseHelperNameSupplier)

    init {
        //选择合适的数据库库文件
        try {
            // The int preference under key "0030", default 0, chooses the library: 1, 2, 3 and 5
            // load dictcndb, while 4 and any other value, including the default, load haidiidb. A
            // load failure is logged and not rethrown, so construction still completes.
            val existedDbKeyType by PreferenceDelegate("0030", 0)
            when (existedDbKeyType) {
                1, 2, 3 -> {
                    System.loadLibrary("dictcndb")
                    WelderexLogApi.nLog("[database][loadLibrary][dictcndb]")
                }

                5 -> {
                    System.loadLibrary("dictcndb")
                    WelderexLogApi.nLog("[database][loadLibrary][dictcndb]")
                }

                4 -> {
                    System.loadLibrary("haidiidb")
                    WelderexLogApi.nLog("[database][loadLibrary][haidiidb=dictsqlite]")
                }

                else -> {
                    System.loadLibrary("haidiidb")
                    WelderexLogApi.nLog("[database][loadLibrary][haidiidb]")
                }
            }

        } catch (ex: Throwable) {
            WelderexLogApi.exception(logTag, ex)
        }
    }

    /**
     * 当数据库首次创建时调用。
     *
     * [database] 数据库
     */
    override fun onCreate(database: SQLiteDatabase?) {
        WelderexLogApi.nLog("[database][onCreate][path=${database?.path}]")
        // Schema creation is left to the application object, which receives the newly created
        // database.
        AppBaseApplication.application.onCreate(database)
    }

    /**
     * 数据库打开时调用，补建缺失的表
     *
     * [database] 数据库
     */
    override fun onOpen(database: SQLiteDatabase?) {
        WelderexLogApi.nLog("[database][onOpen][path=${database?.path}]")
        this.database = database
        AppBaseApplication.application
        database?.let {
            // Each table is checked with TableMigrator.exists before its CREATE TABLE IF NOT
            // EXISTS runs, so reopening a database that already has all four tables runs only the
            // checks.
            if (!TableMigrator.exists(it, "table_operation_ad_info")) {
                WelderexLogApi.nLog("[database][handleHubDbUpgrade][path=${it.path}] create table table_operation_ad_info")
                DbUtils.SqlHelper.execSqlSafely(
                    it,
                    "CREATE TABLE IF NOT EXISTS table_operation_ad_info(nid long PRIMARY KEY NOT NULL,type integer,weight integer,show_count integer DEFAULT 0,click_count integer DEFAULT 0,last_time long DEFAULT 0,data TEXT NOT NULL);",
                    null
                )
            }
            if (!TableMigrator.exists(it, "table_app_resource_info")) {
                WelderexLogApi.nLog("[database][handleHubDbUpgrade][path=${it.path}] create table table_app_resource_info")
                DbUtils.SqlHelper.execSqlSafely(
                    it,
                    "CREATE TABLE IF NOT EXISTS table_app_resource_info(res_group TEXT NOT NULL,res_key_md5 TEXT NOT NULL,res_key TEXT,res_value_md5 TEXT,res_value BLOB,PRIMARY KEY (res_group,res_key_md5) );",
                    null
                )
            }
            if (!TableMigrator.exists(
                    it,
                    "table_home_module_info"
                )
            ) {
                WelderexLogApi.nLog("[database][handleHubDbUpgrade][path=${it.path}] create table table_home_module_info")
                DbUtils.SqlHelper.execSqlSafely(
                    it,
                    "CREATE TABLE IF NOT EXISTS table_home_module_info(uid TEXT,dtype INTEGER,state INTEGER,modify_time long,PRIMARY KEY (uid,dtype) );",
                    null
                )
            }
            if (!TableMigrator.exists(
                    it,
                    "table_learning_record_info"
                )
            ) {
                WelderexLogApi.nLog("[database][handleHubDbUpgrade][path=${it.path}] create table table_learning_record_info")
                DbUtils.SqlHelper.execSqlSafely(
                    it,
                    "CREATE TABLE IF NOT EXISTS table_learning_record_info(uid TEXT,gid TEXT,type INT,zero_time LONG,uwid TEXT DEFAULT 0,status TEXT DEFAULT 0,content TEXT DEFAULT 0,state INT,modify_time LONG,PRIMARY KEY (uid,gid,type,zero_time,uwid,status));",
                    null
                )
            }
        }
    }

    /**
     * 当数据库需要升级时调用。新旧版本由参数表示。
     *
     * [database]数据库
     * [oldVersion]旧版本号
     * [newVersion]新版本号
     */
    override fun onUpgrade(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        WelderexLogApi.nLog("[database][onUpgrade][path=${database?.path}][" + "oldVersion=$oldVersion newVersion=$newVersion]")
        // Version migrations are delegated to the application object along with both version
        // numbers.
        AppBaseApplication.application.onUpgrade(database, oldVersion, newVersion)
    }

    /**
     * 当数据库需要降级时调用，只记录日志。
     *
     * [database]数据库
     * [oldVersion]旧版本号
     * [newVersion]新版本号
     */
    override fun onDowngrade(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Overriding with only a log call means a lower requested version triggers no schema
        // change here.
        WelderexLogApi.nLog("[database][onDowngrade][path=${database?.path}][" + "oldVersion=$oldVersion newVersion=$newVersion]")
    }

    /**
     * 当数据库配置时调用，通过PRAGMA设置密钥
     *
     * [database]数据库
     */
    override fun onConfigure(database: SQLiteDatabase?) {
        WelderexLogApi.nLog("[database][onConfigure][path=${database?.path}]")
        try {
            val dbKeyType by PreferenceDelegate("00301", -1)
            var tempDbKeyType: String
            if (1 == dbKeyType) {
                tempDbKeyType = "Attention No Mask Key!!!"
                WelderexAppUiApi.showToast(tempDbKeyType)
                WelderexLogApi.nLog("[SQLITE][NO][MASK][KEY]")
            } else {
                val keyStore = SharedKeyStore.store
                var tokenKey: String = keyStore.get("10001", "10000") ?: ""
                if (tokenKey.isEmpty()) {
                    tokenKey = DbKeyProvider.get(AppBaseApplication.application) ?: ""
                    keyStore.put("10001", tokenKey, "10000")
                }
                if (database != null) {
                    tempDbKeyType = WelderexLogApi.encrypt(AppNativeApi.c(), tokenKey)
                    database.execSQL("PRAGMA key = '$tempDbKeyType'")
                }
                WelderexLogApi.nLog("[SQLITE][STATIC][TOKEN]")
            }
        } catch (ex: Exception) {
            WelderexLogApi.exception(logTag, ex)
        }
    }

    /**
     * 当数据库即将删除时调用
     *
     * [database]数据库
     */
    override fun onBeforeDelete(database: SQLiteDatabase?) {
        WelderexLogApi.nLog("[database][onBeforeDelete][path=${database?.path}]")
    }

    /**
     * 记录关闭数据库
     */
    override fun close() {
        // Only logs the path of the handle kept from onOpen.
        WelderexLogApi.nLog("[database][close][path=${database?.path}]")
    }
}
