/*
 * Supplies the simple class name of the given PdfViewerActivity.PageAdapter instance, as a lazy
 * initializer.
 */
package cn.telleto.android.digitize.module.pdf

internal class ActivityNameSupplier internal constructor(private val activity: PdfViewerActivity.PageAdapter) : () -> String {
    override fun invoke(): String {
        return activity.javaClass.simpleName
    }
}
