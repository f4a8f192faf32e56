/*
 * Returns DialogAddCollection's simple class name when invoked as a no-argument function.
 */
package cn.telleto.android.digitize.widgets.dialog

object ClassNameProvider : () -> String {
    override fun invoke(): String =   DialogAddCollection::class.java.simpleName
}
