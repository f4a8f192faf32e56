package cn.telleto.android.digitize.module.dict

import cn.telleto.android.digitize.AppDriver
import org.json.JSONObject
import org.junit.After
import org.junit.Before

/** A new user past the first start (consent given, sample dictionary installed), with the local back-end running on its data changed by [edit]. */
abstract class NewUserOnBackend(edit: JSONObject.() -> Unit = {}) {
    protected val server = AppDriver.backend(edit)

    @Before
    fun newUser() {
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        AppDriver.consent()
    }

    @After
    fun stop() = server.stop()
}
