/*
 * Returns 7 dip converted to pixels by dip2px, recomputed on every call.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppUiApi

object Dip7Provider : () -> Any {

    override fun invoke(): Any {
        return WelderexAppUiApi.dip2px(7f)
    }
}
