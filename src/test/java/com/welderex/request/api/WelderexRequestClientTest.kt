/*
 * Calls WelderexRequestClient directly against BackendServer, a local server started for each test
 * instance and stopped after each test. cdata builds the client JSON that the requests carry. With
 * a cid it adds a fixed ts and the signature RequestSigner makes from cid and ts; without one it
 * leaves all three out. The server records each path it has served in calls, which lets a test
 * count the requests that went out.
 */
package com.welderex.request.api

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.welderex.request.constant.AppRspMode
import server.BackendServer
import welderex.app.RequestSigner

/** The transport against the local back-end: encrypted body both ways, the signature, no server. */
@RunWith(RobolectricTestRunner::class)
class WelderexRequestClientTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun cdata(cid: String?) = JSONObject().apply {
        // The fixed ts keeps the signature the same on every run, and it matches the ts in the
        // first test's URL.
        if (cid != null) put("cid", cid).put("ts", "1700000000").put("sign", RequestSigner.Signer.buildSignature(cid, "1700000000"))
        put("atype", 10032).put("ver", "1.0.0")
    }.toString()

    @Test
    fun encryptedCallIsAnswered() {
        val answer = WelderexRequestClient.requestNetData(server.baseUrl + "datacenter/update.php?ts=1700000000", cdata("c1"), true, true)
        val json = JSONObject(answer!!)
        assertEquals(1, json.getInt("state"))
        assertTrue(json.getJSONObject("app").has("log_mask"))
        // calls holds the path without its query string, so a single entry means exactly one
        // request reached the server.
        assertEquals(listOf("datacenter/update.php"), server.calls)
    }

    @Test
    fun callWithoutClientIdIsRefused() {
        val answer = WelderexRequestClient.requestNetData(server.baseUrl + "grant/auth.php?ts=1", cdata(null), true, true)
        // -2 is the state the server answers with for a body that has no cid.
        assertEquals(-2, JSONObject(answer!!).getInt("state"))
    }

    @Test
    fun noServerGivesNothing() {
        val url = server.baseUrl + "datacenter/update.php?ts=1"
        server.stop()
        // With the server stopped the connection fails, and requestNetData answers null rather
        // than throwing.
        assertNull(WelderexRequestClient.requestNetData(url, cdata("c1"), true, true))
    }

    @Test
    fun uploadCarriesRequestAndFile() {
        val json = cdata("c1").toByteArray()
        // The upload frame is a leading 0 byte, the JSON length as two big-endian bytes, the JSON,
        // and then the file. A 300-byte JSON, for example, gives 0, 1, 44. The file here is the
        // five bytes 0 to 4, which the server reports back as size 5.
        val body = byteArrayOf(0, (json.size shr 8).toByte(), json.size.toByte()) + json + ByteArray(5) { it.toByte() }
        val answer = JSONObject(WelderexRequestClient.requestNetData(server.baseUrl + "uc/uploadimg.php?ts=1", body, true)!!)
        assertEquals(1, answer.getInt("state"))
        assertEquals(5, answer.getInt("size"))
    }

    @Test
    fun streamTranslatesWithTheGlossary() {
        val body = JSONObject(cdata("c1")).put("mode", 1).put("text", "hello world").toString()
        val text = StringBuilder()
        WelderexRequestClient.aiStreamRequest(server.baseUrl + "ai/stream.php?ts=1", AppRspMode.RESPONSE_MODE_STREAMING, null, body,
            { _, piece -> if (piece != null) text.append(piece) }, { throw AssertionError(it) })
        // The callback appends each non-null piece; the expected text has a space after each
        // translated word, and any error callback fails the test.
        assertEquals("你好 世界 ", text.toString())
    }
}
