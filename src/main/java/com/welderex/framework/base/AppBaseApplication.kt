package com.welderex.framework.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.log.api.WelderexLogApi
import org.sqlite.database.sqlite.SQLiteDatabase
import org.sqlite.database.sqlite.SQLiteOpenHelper

/**
 * Base of the app's Application. The companion gives the running instance to code without a
 * context, and the instance knows which activity is in front. The app's Application supplies the
 * schema of its database and the way to its sign-in page.
 */
abstract class AppBaseApplication : Application() {

    /**
     * The activity most recently resumed and not yet paused; null when none is in front.
     */
    var currentActivity: Activity? = null
        private set

    /**
     * Called when the feedback list changed (set by the feedback screen).
     */
    var feedbackUpdateListener: (() -> Unit)? = null

    /**
     * Helper of the framework's own database (hub tables such as table_home_module_info and
     * table_learning_record_info), opened on first use. The app's Application sets it in onCreate().
     */
    lateinit var dbHelper: Lazy<SQLiteOpenHelper>

    /**
     * Called by the database helper when the database file is first created: the app creates its
     * tables here.
     */
    abstract fun onCreate(database: SQLiteDatabase?)

    /**
     * Called by the database helper when the file holds an older version than the helper's.
     */
    abstract fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int)

    /**
     * Opens the sign-in page from the activity (or from the application when it is null); after
     * signing in the user goes on to nextIntent when given. The page shows pageTitle when given.
     */
    abstract fun startLogin(activity: Activity?, nextIntent: Intent? = null, pageTitle: String? = null)

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        application = this
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    companion object {
        /**
         * The running application.
         */
        lateinit var application: AppBaseApplication
            private set

        /**
         * Puts the text of resId into the failed reply, as the message shown to the user.
         */
        fun showRequestFailedPrompt(@StringRes resId: Int, bean: AppBaseRequestBean?) {
            if (bean == null) return
            bean.msg = application.getString(resId)
            WelderexLogApi.wLog("request failed state=${bean.state} msg=${bean.msg}")
        }

        /**
         * Told by the database's error handler, which then closes the corrupt file and deletes
         * it; the helper opens a new file on the next request and the app creates its tables in
         * it again, so only the loss is recorded here.
         */
        fun onDatabaseCorruption() {
            WelderexLogApi.eLog("[database][corruption] the database of ${application.packageName} is deleted and made again on next use")
        }

        /**
         * The application id the app was built with.
         */
        fun getBuildConfigPackageName(): String = application.packageName
    }
}
