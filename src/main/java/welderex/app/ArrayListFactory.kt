/*
 * Returns a new, empty mutable list on every call, never a shared one.
 */
package welderex.app

object ArrayListFactory: () -> ArrayList<Any?> {
	override fun invoke(): ArrayList<Any?> {
		return ArrayList()
	}
}
