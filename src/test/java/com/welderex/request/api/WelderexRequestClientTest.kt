package com.welderex.request.api

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import welderex.app.RequestSigner

/** The transport against the local back-end: encrypted body both ways, the signature, no server. */
@RunWith(RobolectricTestRunner::class)
class WelderexRequestClientTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun cdata(cid: String?) = JSONObject().apply {
        if (cid != null) put("cid", cid).put("ts", "1700000000").put("sign", RequestSigner.Signer.buildSignature(cid, "1700000000"))
        put("atype", 10032).put("ver", "1.0.0")
    }.toString()

    @Test
    fun encryptedCallIsAnswered() {
        val answer = WelderexRequestClient.requestNetData(server.baseUrl + "datacenter/update.php?ts=1700000000", cdata("c1"), true, true)
        val json = JSONObject(answer!!)
        assertEquals(1, json.getInt("state"))
        assertTrue(json.getJSONObject("app").has("log_mask"))
        assertEquals(listOf("datacenter/update.php"), server.calls)
    }

    @Test
    fun callWithoutClientIdIsRefused() {
        val answer = WelderexRequestClient.requestNetData(server.baseUrl + "grant/auth.php?ts=1", cdata(null), true, true)
        assertEquals(-2, JSONObject(answer!!).getInt("state"))
    }

    @Test
    fun noServerGivesNothing() {
        val url = server.baseUrl + "datacenter/update.php?ts=1"
        server.stop()
        assertNull(WelderexRequestClient.requestNetData(url, cdata("c1"), true, true))
    }
}
