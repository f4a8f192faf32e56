/*
 * A zero-argument factory that returns a new empty RectF on every call; INSTANCE is a shared
 * factory object.
 */
package welderex.app

import android.graphics.RectF

import kotlin.jvm.internal.Lambda

class RectFFactory : Lambda<RectF>(0), () -> RectF {
    override fun invoke(): RectF {
        return RectF()
    }

    companion object {
        @JvmField
        val INSTANCE = RectFFactory()
    }
}
