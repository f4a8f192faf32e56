/*
 * Supplies SceneImageViewModel's simple class name as a lazy initializer.
 */
package cn.telleto.android.digitize.module.oxford.vm

internal object ClassNameSupplier : () -> String {
    override fun invoke(): String {
        return SceneImageViewModel::class.java.simpleName
    }
}
