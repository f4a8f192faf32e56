/*
 * Supplies AppModule's simple class name whenever it is invoked.
 */
package welderex.app

object ModuleNameProvider : () -> String {

    override fun invoke(): String = AppModule::class.java.simpleName
}
