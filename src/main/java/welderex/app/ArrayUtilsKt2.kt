/*
 * Small helpers for arrays and sets: a shared empty string array, null-filled object arrays,
 * clearing a range of slots, sealing a set builder, and building an untyped set from varargs.
 */
package welderex.app

import java.util.Collections
import kotlin.SinceKotlin
import kotlin.PublishedApi

/**
 * 空字符串数组
 */
@JvmField
val EMPTY_STRING_ARRAY: Array<String> = emptyArray()

/**
 * 新建指定容量大小 [capacity] 的对象数组
 */
fun newObjectArray(capacity: Int): Array<Any?> {
    require(capacity >= 0) { "capacity must be non-negative." }
    return arrayOfNulls(capacity)
}

@PublishedApi
@SinceKotlin("1.3")
internal fun <T> MutableSetBuilder<T>.seal(): MutableSetBuilder<T> = apply {
    backing.ensureMutable()
    backing.isReadOnly = true // 标记为只读
}

/**
 * 指定数组 [this] 下标在 [fromIndex, toIndex) 之内的为 null
 */
fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
    // The range is half-open: fromIndex 2 and toIndex 5 clear indices 2, 3 and 4. If fromIndex >=
    // toIndex, nothing is cleared.
    for (i in fromIndex until toIndex) {
        this[i] = null
    }
}

fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

fun setOf(vararg elements: Any?): Set<Any?> = if (elements.isNotEmpty()) elements.toSet() else emptySet()
