package com.welderex.framework.api

import android.os.Handler
import android.os.Looper
import com.welderex.log.api.WelderexLogApi
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Background tasks on a shared pool, and UI tasks posted to the main thread.
 */
class WelderexAppThreadApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Runs the task on a background thread; an exception from it is logged.
         */
        fun executeTask(task: () -> Unit) {
            executor.execute {
                try {
                    task()
                } catch (e: Throwable) {
                    WelderexLogApi.exception(TAG, e)
                }
            }
        }

        /**
         * Runs the task on the main thread: at once when already there, otherwise posted.
         */
        fun executeUiTask(task: () -> Unit) {
            val safeTask = Runnable {
                try {
                    task()
                } catch (e: Throwable) {
                    WelderexLogApi.exception(TAG, e)
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                safeTask.run()
            } else {
                mainHandler.post(safeTask)
            }
        }
    }
}
