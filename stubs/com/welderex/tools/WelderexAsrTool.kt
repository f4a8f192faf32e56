// Stands in for the maker's speech engine (com.welderex.tools: cloud speech recognition and
// pronunciation scoring), which no registry serves. There is no engine to start; recognition and
// scoring are computed from the recording handed in: 16 kHz mono 16-bit PCM whose samples carry
// what was said in their low bytes, read in order: "SAY:", the words as UTF-8, then a 0 byte.
// A recording without that carries no words.
package com.welderex.tools

import com.welderex.log.api.WelderexLogApi

object WelderexAsrTool {
    private val MARK = "SAY:".toByteArray(Charsets.US_ASCII)

    /** Nothing to start: logs that the ASR engine is not available. Returns false. */
    fun initAsrEngine(atype: String, version: String, deviceId: String, ts: String): Boolean {
        WelderexLogApi.wLog("initAsrEngine() atype=$atype version=$version: speech recognition is not available")
        return false
    }

    /** Nothing was started, so nothing is released. */
    fun releaseAsrEngine() {}

    /** The words said in [pcm]; null when it carries none. */
    fun recognize(pcm: ByteArray?): String? {
        if (pcm == null) return null
        // The low byte of each little-endian sample.
        val low = ByteArray(pcm.size / 2) { pcm[it * 2] }
        var i = 0
        while (i + MARK.size <= low.size) {
            if ((MARK.indices).all { low[i + it] == MARK[it] }) {
                val start = i + MARK.size
                var end = start
                while (end < low.size && low[end] != 0.toByte()) end++
                return String(low, start, end - start, Charsets.UTF_8).takeIf { it.isNotBlank() }
            }
            i++
        }
        return null
    }

    /**
     * How well [pcm] says [referenceText], 0..100: the share of letters (case ignored, spaces and
     * punctuation left out) the two have in common in order, over the longer of them; -1 when
     * nothing was said.
     */
    fun evaluate(pcm: ByteArray?, referenceText: String): Int {
        val said = recognize(pcm) ?: return -1
        val a = letters(said)
        val b = letters(referenceText)
        if (a.isEmpty() || b.isEmpty()) return 0
        // Longest common subsequence, one row at a time.
        var prev = IntArray(b.length + 1)
        for (x in a) {
            val row = IntArray(b.length + 1)
            for (j in b.indices) row[j + 1] = if (x == b[j]) prev[j] + 1 else maxOf(prev[j + 1], row[j])
            prev = row
        }
        return prev[b.length] * 100 / maxOf(a.length, b.length)
    }

    private fun letters(text: String): String = text.lowercase().filter { it.isLetterOrDigit() }
}
