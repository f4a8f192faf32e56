/*
 * Returns DateUtils' simple class name when invoked, for use as a lazy initializer.
 */
package welderex.app

object ClassNameProvider:() -> String {
    override fun invoke() = DateUtils::class.java.simpleName
}
