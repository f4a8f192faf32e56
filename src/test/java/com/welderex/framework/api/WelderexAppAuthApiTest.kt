/*
 * Tests WelderexAppAuthApi's grant check with server answers built in the test: saveOrderInfos
 * stores an answer for a grant id, and isAuthorize reads it back. A grant counts only with state 1
 * and an expiry later than now. A trial grant counts only when the second argument allows trials.
 * An answer lacking the grant's entry removes it.
 */
package com.welderex.framework.api

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The grant check behind the membership gates: only live orders the server granted count. */
@RunWith(RobolectricTestRunner::class)
class WelderexAppAuthApiTest {
    private val grant = "2568192"
    /**
     * ettl is given in seconds since the epoch, so now + 3600 and now - 3600 put the expiry an
     * hour after or before the test runs.
     */
    private val now = System.currentTimeMillis() / 1000

    /**
     * Builds an answer keyed by the grant id, holding state, the ettl expiry and eperiod as the
     * trial flag.
     */
    private fun answer(state: Int, ettl: Long, trial: Boolean = false) =
        JSONObject().put(grant, JSONObject().put("state", state).put("ettl", ettl).put("eperiod", trial))

    @Test
    fun newUserHasNoGrant() {
        assertFalse(WelderexAppAuthApi.isAuthorize(grant))
        // A new user's order grants, asked for with true, come back as an empty list.
        assertTrue(WelderexAppAuthApi.getUserOrderGrants(true).isEmpty())
    }

    @Test
    fun onlyGrantedLiveOrdersAuthorize() {
        WelderexAppAuthApi.saveOrderInfos(listOf(grant), answer(1, now + 3600))
        assertTrue(WelderexAppAuthApi.isAuthorize(grant))
        assertEquals(listOf(grant), WelderexAppAuthApi.getUserOrderGrants(true))

        WelderexAppAuthApi.saveOrderInfos(listOf(grant), answer(1, now - 3600))
        assertFalse(WelderexAppAuthApi.isAuthorize(grant))

        WelderexAppAuthApi.saveOrderInfos(listOf(grant), answer(0, now + 3600))
        assertFalse(WelderexAppAuthApi.isAuthorize(grant))
    }

    @Test
    fun trialCountsOnlyWhenAskedAndAnswerWithoutOrderRemovesIt() {
        WelderexAppAuthApi.saveOrderInfos(listOf(grant), answer(1, now + 3600, trial = true))
        assertTrue(WelderexAppAuthApi.isAuthorize(grant, true))
        assertFalse(WelderexAppAuthApi.isAuthorize(grant, false))

        // An empty answer has no entry for the grant, and afterwards even a trial-allowing check
        // is false.
        WelderexAppAuthApi.saveOrderInfos(listOf(grant), JSONObject())
        assertFalse(WelderexAppAuthApi.isAuthorize(grant, true))
    }
}
