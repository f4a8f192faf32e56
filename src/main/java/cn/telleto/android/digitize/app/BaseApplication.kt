package cn.telleto.android.digitize.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.welderex.account.api.WelderexAccountModuleApi
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase
import welderex.app.HubDatabaseHelper
import welderex.app.SimpleCallback
import java.io.File

/**
 * The app's Application: the singleton the pages reach as [instance], the user database with its
 * tables, the app-wide view models, and the way to the sign-in page.
 */
class BaseApplication : AppBaseApplication(), ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    private val viewModelProvider by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
    }

    /**
     * Activities created and not yet destroyed, oldest first.
     */
    private val openActivities = ArrayList<Activity>()

    /**
     * Tells the pages showing learning plans what changed ("all" once a plan was added).
     */
    val learningPlanStateLive = LearningPlanState()

    init {
        // Set when the system makes the application, before any component of the app runs.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // The database is opened on its first request, off the main thread.
        dbHelper = lazy { HubDatabaseHelper(this, DATABASE_NAME, DATABASE_VERSION) }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                synchronized(openActivities) { openActivities.add(activity) }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                synchronized(openActivities) { openActivities.remove(activity) }
            }
        })
    }

    /**
     * Creates the app's tables in the new database file.
     */
    override fun onCreate(database: SQLiteDatabase?) {
        createTables(database)
    }

    /**
     * Creates the tables an older file lacks; existing tables and their rows are kept.
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        createTables(database)
    }

    private fun createTables(database: SQLiteDatabase?) {
        if (database == null) return
        for (sql in TABLES) {
            database.execSQL(sql)
        }
        WelderexLogApi.nLog("[database][createTables][path=${database.path}][count=${TABLES.size}]")
    }

    /**
     * The view-model provider of the whole app: every page gets the same instance of a view model
     * class from it.
     */
    fun getAppViewModelProvider(): ViewModelProvider = viewModelProvider

    /**
     * Opens the sign-in page (the account module's WelderexSignOnActivity, with the extras
     * LoginManager gives it), or the user centre when a user is already signed in. From the
     * application (activity null) the page opens in a new task. When the page is not part of the
     * app, the failure is logged.
     */
    override fun startLogin(activity: Activity?, nextIntent: Intent?, pageTitle: String?) {
        val page = if (WelderexAppAccountApi.isLogin()) USER_CENTER_PAGE else SIGN_ON_PAGE
        val intent = Intent().setClassName(this, page)
        if (page == SIGN_ON_PAGE) {
            intent.putExtra("extra_page_title", pageTitle)
            intent.putExtra("action_next_intent", nextIntent)
        }
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            (activity ?: this).startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    /**
     * Makes the home page's data ready before it opens: opens the user database, so that its
     * tables exist.
     */
    fun prepareHome() {
        WelderexAppThreadApi.executeTask { getDatabase(true) }
    }

    /**
     * Checks, off the main thread, that the user database opens and that the stored sign-in still
     * counts (an expired one is signed out); then tells the callback on the main thread: success
     * when the database opened, failure otherwise.
     */
    fun checkAppStatus(callback: SimpleCallback) {
        WelderexAppThreadApi.executeTask {
            val databaseOpened = getDatabase(true) != null
            WelderexAccountModuleApi.checkAccountStatus(currentActivity)
            WelderexAppThreadApi.executeUiTask {
                if (databaseOpened) callback.onSuccess() else callback.onFailure()
            }
        }
    }

    /**
     * Ends the app: finishes every open activity and ends the process.
     */
    fun killApp() {
        val activities = synchronized(openActivities) { ArrayList(openActivities) }
        activities.forEach { if (!it.isFinishing) it.finish() }
        WelderexLogApi.nLog("[app][killApp] finished ${activities.size} activities")
        Process.killProcess(Process.myPid())
    }

    /**
     * True on a tablet: the screen's shorter side is at least 600 dp.
     */
    fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    /**
     * The screen height in pixels.
     */
    fun getScreenHeight(): Int = resources.displayMetrics.heightPixels

    /**
     * How many books a collapsed category shows before its "more" entry: 6 on a tablet, 3 on a
     * phone.
     */
    fun getCollectionCategoryMaxCount(): Int = if (isTablet()) 6 else 3

    /**
     * The folder path (for example "image/") inside the app's files folder, made when missing,
     * ending with "/".
     */
    fun combine(path: String): String {
        val dir = File(filesDir, path)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /**
     * What the learning plans last changed, posted from any thread.
     */
    class LearningPlanState {
        val state = MutableLiveData<String>()
    }

    companion object {
        private const val TAG = "BaseApplication"

        /**
         * The app's product code (the dtype of its own data), as in its application id.
         */
        const val appId = "10032"

        private const val DATABASE_NAME = "cl_jm_database.db"
        private const val DATABASE_VERSION = 2370

        private const val SIGN_ON_PAGE = "com.welderex.account.ui.WelderexSignOnActivity"
        private const val USER_CENTER_PAGE = "com.welderex.account.ui.WelderexUserCenterActivity"

        /**
         * The running application.
         */
        @JvmStatic
        lateinit var instance: BaseApplication
            private set

        /**
         * The user database, writable or only readable; null when it cannot be opened (the
         * reason is logged).
         */
        @JvmStatic
        fun getDatabase(writable: Boolean): SQLiteDatabase? {
            return try {
                val helper = instance.dbHelper.value
                if (writable) helper.writableDatabase else helper.readableDatabase
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }

        /**
         * The tables of the user database, each as the app's SQL reads and writes it. The tables
         * of the framework (table_home_module_info, table_learning_record_info,
         * table_operation_ad_info, table_app_resource_info) are made by the helper on opening.
         */
        private val TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS table_app_module_info(dtype TEXT PRIMARY KEY NOT NULL,grant TEXT,intro_data TEXT,price_data TEXT);",
            "CREATE TABLE IF NOT EXISTS table_product_list_info(dtype TEXT PRIMARY KEY NOT NULL,md5 TEXT,data TEXT);",
            "CREATE TABLE IF NOT EXISTS table_product_res_info(dtype TEXT NOT NULL,key TEXT NOT NULL,md5 TEXT,data TEXT,PRIMARY KEY (dtype,key));",
            "CREATE TABLE IF NOT EXISTS table_user_product_info(uid TEXT NOT NULL,dtype TEXT NOT NULL,modify_time INTEGER,state INTEGER DEFAULT 0,PRIMARY KEY (uid,dtype));",
            "CREATE TABLE IF NOT EXISTS table_data_center_version(serverTag TEXT NOT NULL,version TEXT,uid TEXT NOT NULL,modify_time INTEGER,PRIMARY KEY (serverTag,uid));",
            "CREATE TABLE IF NOT EXISTS table_local_storage(uid TEXT NOT NULL,key TEXT NOT NULL,value TEXT,domain TEXT NOT NULL,PRIMARY KEY (uid,key,domain));",
            "CREATE TABLE IF NOT EXISTS table_history(uid TEXT NOT NULL,uwid TEXT NOT NULL,dtype TEXT,gtype TEXT,state INTEGER DEFAULT 0,modify_time INTEGER,PRIMARY KEY (uid,uwid));",
            "CREATE TABLE IF NOT EXISTS table_word_cache(uwid TEXT PRIMARY KEY NOT NULL,word TEXT,pos TEXT,header TEXT);",
            "CREATE TABLE IF NOT EXISTS table_scb_categoery_new(uid TEXT NOT NULL,name TEXT,type INTEGER,fid INTEGER NOT NULL,modify_time INTEGER,state INTEGER DEFAULT 0,PRIMARY KEY (uid,fid));",
            "CREATE TABLE IF NOT EXISTS table_scb_word_new(uid TEXT NOT NULL,uwid TEXT NOT NULL,type INTEGER,fid INTEGER NOT NULL,modify_time INTEGER,state INTEGER DEFAULT 0,PRIMARY KEY (uid,fid,uwid));",
            "CREATE TABLE IF NOT EXISTS table_sentence(uwid TEXT PRIMARY KEY NOT NULL,data TEXT,collectHead TEXT);",
            "CREATE TABLE IF NOT EXISTS table_familiar(uid TEXT NOT NULL,uwid TEXT NOT NULL,level INTEGER DEFAULT 0,modify_time INTEGER,state INTEGER DEFAULT 0,PRIMARY KEY (uid,uwid));",
            "CREATE TABLE IF NOT EXISTS table_user_label(uid TEXT NOT NULL,type INTEGER NOT NULL,domain TEXT NOT NULL,tag TEXT,modify_time INTEGER,state INTEGER DEFAULT 0,PRIMARY KEY (uid,type,domain));",
            "CREATE TABLE IF NOT EXISTS table_learning_info(uid TEXT NOT NULL,source TEXT NOT NULL,uwid TEXT NOT NULL,type INTEGER NOT NULL,status INTEGER DEFAULT 0,zero_time INTEGER NOT NULL,state INTEGER DEFAULT 0,modify_time INTEGER,PRIMARY KEY (uid,source,zero_time,uwid,type));",
            "CREATE TABLE IF NOT EXISTS table_review_plan(uid TEXT NOT NULL,source TEXT NOT NULL,num INTEGER,reviewnum INTEGER,modify_time INTEGER,orders TEXT,unit TEXT,state INTEGER DEFAULT 0,PRIMARY KEY (uid,source));",
            "CREATE TABLE IF NOT EXISTS table_daily_words_study_info(uwid TEXT NOT NULL,zero_time INTEGER NOT NULL,type INTEGER NOT NULL,dtype TEXT NOT NULL,modify_time INTEGER,PRIMARY KEY (uwid,zero_time,type,dtype));",
            "CREATE TABLE IF NOT EXISTS table_page_during_info(uid TEXT NOT NULL,zero_time INTEGER NOT NULL,type INTEGER NOT NULL,duration INTEGER DEFAULT 0,state INTEGER DEFAULT 0,PRIMARY KEY (uid,zero_time,type));",
            "CREATE TABLE IF NOT EXISTS table_member_info(dtype TEXT NOT NULL,group_id INTEGER NOT NULL,member_id TEXT NOT NULL,modify_time INTEGER,state INTEGER DEFAULT 0,PRIMARY KEY (dtype,group_id,member_id));",
            "CREATE TABLE IF NOT EXISTS table_parent_info(uid TEXT NOT NULL,dtype TEXT NOT NULL,is_subscribe INTEGER,user_id TEXT NOT NULL,head TEXT,name TEXT,add_time INTEGER,modify_time INTEGER,state INTEGER DEFAULT 0,PRIMARY KEY (uid,dtype,user_id));",
            "CREATE TABLE IF NOT EXISTS table_dictation_home_work_info(uid TEXT NOT NULL,dtype TEXT NOT NULL,task_id TEXT NOT NULL,group_id INTEGER NOT NULL,task_from TEXT,hide INTEGER,state INTEGER DEFAULT 0,modify_time INTEGER,PRIMARY KEY (uid,dtype,group_id,task_id));",
            "CREATE TABLE IF NOT EXISTS table_dictation_task_info(uid TEXT NOT NULL,dtype TEXT NOT NULL,group_id INTEGER NOT NULL,task_from TEXT,PRIMARY KEY (uid,dtype,group_id));",
        )
    }
}
