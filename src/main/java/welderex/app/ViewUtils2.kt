/*
 * Collects view and file helpers with no state between calls: click wiring, a scale-ratio
 * calculation, recursive deletion of a directory's contents, a reflective change to a pager's drag
 * threshold, image tinting, and building a MessageChannel.
 */
package welderex.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Px
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.base.BaseActivity
import com.welderex.log.api.WelderexLogApi
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref
import kotlin.math.max
import okio.Path
import kotlin.math.min

object ViewUtils2 {
    @JvmStatic
    fun ImageView.setClickAction(action: (View) -> Unit) {
        setOnClickListener {
            action.invoke(it)
        }
    }

    @JvmStatic
    fun TextView.setDebouncedClick(action: (View) -> Unit) {
        // The tag is stored before the listener is built, so it is already on the view when the
        // listener is created.
        setTag(1123461123, 600L)
        setOnClickListener(DebouncedClickListener(this, action))
    }

    /**
     * Computes the out/in ratio for both axes.
     * @param scaleType 1 returns the larger ratio, 2 the smaller one
     */
    @JvmStatic
    fun scaleFactor(
        @Px inw: Int,
        @Px inh: Int,
        @Px outw: Int,
        @Px outh: Int,
        scaleType: Int
    ): Double {
        // Uses double division, so a zero input size gives Infinity, or NaN when the output size
        // is also zero, rather than throwing. For example, in 100x200 and out 300x300 give kx 3.0
        // and ky 1.5. Type 1 returns 3.0, type 2 returns 1.5, and 0 or any other value throws.
        val kx = outw.toDouble() / inw
        val ky = outh.toDouble() / inh
        return when (scaleType) {
            0 -> throw NullPointerException()
            1 -> max(kx, ky)
            2 -> min(kx, ky)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Deletes everything under path but leaves path itself in place. Subdirectories are emptied
     * before they are deleted. After a failure the walk goes on, and the first IOException is
     * rethrown at the end.
     */
    @JvmStatic
    fun deleteRecursively(fileSystem: ParentCreatingFileSystem, path: Path) {
        // If this path is a directory, this forces its children to be deleted.
        val children = try {
            fileSystem.list(path)
        } catch (_: FileNotFoundException) {
            // If there's nothing to list, then there's nothing to delete, and we're done.
            return
        }

        var firstException: IOException? = null
        for (child in children) {
            try {
                if (fileSystem.metadata(child).isDirectory) {
                    deleteRecursively(fileSystem, child)
                }
                fileSystem.delete(child)
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }
        if (firstException != null) {
            throw firstException
        }
    }

    /**
     * Reads the pager's private RecyclerView and its touch slop by reflection. It throws
     * NoSuchFieldException when either field name is absent. Each call multiplies the current
     * value by 6, so two calls give 36 times the original.
     */
    @JvmStatic
    fun enlargeTouchSlop(pager: ViewPager2) {
        val recyclerViewField: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val mRecyclerView: RecyclerView = recyclerViewField.get(pager) as RecyclerView
        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(mRecyclerView) as Int
        touchSlopField.set(mRecyclerView, touchSlop * 6)
    }

    @JvmStatic
    fun ImageView.setTint(integer: Int?) {
        // A null color or null drawable does nothing. Tinting errors are logged, not thrown.
        if(integer == null) return
        try {
            drawable?.let { DrawableCompat.setTint(it, integer) }
        } catch (e: Exception) {
            WelderexLogApi.exception("ImageView Tint", e)
        }
    }

    /**
     * Passes two empty reference holders to MessageChannel, worker first and background second.
     */
    @JvmStatic
    fun createMessageChannel(coroutineScope: BaseActivity, destinationFunction: Function1<*,*>): MessageChannel {
        val background = Ref.ObjectRef<Any>()
        val worker = Ref.ObjectRef<Any>()
        return MessageChannel(worker, background, coroutineScope, destinationFunction)
    }

}
