/*
 * A function-reference object for PagedSource.iterator, so that method can be passed as a
 * one-argument function.
 */
package welderex.app

import kotlin.jvm.internal.FunctionReferenceImpl

object IteratorReference : FunctionReferenceImpl(
    1, PagedSource::class.java, "iterator", "iterator()Ljava/util/Iterator;", 0
), (PagedSource<*>) -> Iterator<*> {
    override fun invoke(ps: PagedSource<*>) = ps.iterator()
}
