/*
 * Supplies the fixed tag string WordPageJsInterface each time it is invoked.
 */
package cn.telleto.android.digitize.repo.web.js

internal object WordPageJsInterfaceTagProvider : () -> String {
    override fun invoke(): String {
        return "WordPageJsInterface"
    }
}
