/*
 * Read-only map from String keys to Entry values that iterates as pairs in the map's own
 * order, while Builder copies the entries into an insertion-ordered LinkedHashMap. Every Entry
 * equals every other Entry and hashes to 0.
 */
package welderex.app

import kotlin.jvm.JvmField

data class Parameters(val entries: Map<String, Entry>): Iterable<Pair<String, Parameters.Entry>> {

    class Builder(parameters: Parameters) {
        val entries = LinkedHashMap<String, Parameters.Entry>(parameters.entries)
    }

    class Entry {
        override fun equals(other: Any?): Boolean {
            return if (this === other) true else other is Entry
        }

        override fun hashCode(): Int {
            return 0;
        }

        override fun toString(): String {
            return "Entry(value=null, memoryCacheKey=null)"
        }
    }

    override fun iterator(): Iterator<Pair<String, Entry>> = entries.map {
        Pair(it.key, it.value)
    }.iterator()

    companion object {
        @JvmField val EMPTY = Parameters()
    }


    constructor():this(emptyMap()) //空

}
