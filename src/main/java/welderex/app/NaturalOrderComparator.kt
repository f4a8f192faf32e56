/*
 * Comparator ordering values by their own compareTo; reversed() returns the standard library's
 * reverse natural order.
 */
package welderex.app

import java.util.Comparator

object NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(
    ): Comparator<Comparable<Any>> {
        return reverseOrder()
    }

}
