package cn.telleto.android.digitize.module.dict

import cn.telleto.android.digitize.AppDriver
import org.junit.After
import org.junit.Before

/** A new user past the first start (consent given, sample dictionary installed), with the local back-end running. */
abstract class NewUserOnBackend {
    protected val server = AppDriver.backend()

    @Before
    fun newUser() {
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        AppDriver.consent()
    }

    @After
    fun stop() = server.stop()
}
