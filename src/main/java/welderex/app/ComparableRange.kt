/*
 * A closed range of comparable values: a start and an inclusive end.
 */
package welderex.app

interface ComparableRange<T : Comparable<T>> {
    public val start: T
    public val endInclusive: T
}
