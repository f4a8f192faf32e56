/*
 * Helpers for classic Android views: clickable text spans, view bindings inflated by reflection
 * from the generic superclass of an activity or fragment, visibility toggles, and click listeners
 * that drop repeated clicks. Each throttled listener keeps its own timestamp inside its anonymous
 * object, so separate views or adapters never throttle each other.
 */
package welderex.app

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welderex.log.api.WelderexLogApi
import java.lang.reflect.ParameterizedType
import kotlin.math.abs

@JvmField
var lastClickTime = 0L

fun appendSpan(
    builder: SpannableStringBuilder,
    clickAction: (Any?) -> Any?,
    content: (Any?) -> Any?
) {
    val span = ClickableLinkSpan { clickAction(it) }
    // The length before content runs marks where the new text starts. If content appends nothing,
    // the span ends up zero length.
    val start = builder.length
    content(builder)
    // INCLUSIVE_EXCLUSIVE lets text later inserted at the span's start join it, while text
    // inserted at its end stays outside.
    builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * This only works when the concrete activity directly extends a generic base whose first type
 * argument is the binding class; otherwise it returns null. Any reflection failure is logged under
 * the activity's simple name and also yields null.
 */
fun <VB : ViewBinding> inflateActivityBinding(activity: Activity, inflater: LayoutInflater): VB? {
    return try {
        val parameterizedType = activity.javaClass.genericSuperclass
        if (parameterizedType is ParameterizedType) {
            val binderType = parameterizedType.actualTypeArguments[0] as Class<VB>
            // The binding's static inflate(LayoutInflater) is looked up, which is why it can be
            // invoked with a null receiver.
            val binderMethod = binderType.getMethod("inflate", LayoutInflater::class.java)
            val binder = binderMethod.invoke(null, inflater) as VB
            // The content view is set here, so the caller gets a binding already attached to the
            // activity.
            activity.setContentView(binder.root)
            binder
        } else {
            null
        }
    } catch (throwable: Throwable) {
        WelderexLogApi.exception(activity.javaClass.simpleName, throwable)
        null
    }
}

fun <VB : ViewBinding> inflateFragmentBinding(
    fragment: Fragment,
    inflater: LayoutInflater,
    container: ViewGroup?
): VB? {
    return try {
        val parameterizedType = fragment.javaClass.genericSuperclass
        if (parameterizedType is ParameterizedType) {
            val binderType = parameterizedType.actualTypeArguments[0] as Class<VB>
            // The three-argument inflate is called with attachToParent false, leaving the root for
            // the fragment to return. Unlike the activity version, nothing is set as content here.
            val binderMethod = binderType.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            binderMethod.invoke(null, inflater, container, false) as VB
        } else {
            null
        }
    } catch (throwable: Throwable) {
        WelderexLogApi.exception(fragment.javaClass.simpleName, throwable)
        null
    }
}

fun View.hide() {
    visibility = View.GONE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.setSafeClickListener(minIntervalMillis: Long, action: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // abs keeps the gap positive if the system clock moves backwards. With
            // minIntervalMillis 500, a click at 10000 runs, one at 10300 is dropped, and one at
            // 10600 runs. The time is recorded only when the action runs, so dropped clicks don't
            // extend the wait.
            if (abs(System.currentTimeMillis() - lastClickTime) >= minIntervalMillis) {
                lastClickTime = System.currentTimeMillis()
                action(v)
            }
        }
    })
}

fun <T> ItemAdapter<T, *>.setSafeItemClickListener(
    action: (itemView: View?, position: Int, item: T) -> Unit,
    minIntervalMillis: Long
) {
    // This replaces any earlier listener on the adapter. The throttle window is per adapter, not
    // per item.
    clickListener = object : ItemAdapter.OnItemClickListener<T> {
        private var lastClickTime = 0L

        override fun onItemClick(itemView: View?, position: Int, item: T) {
            if (abs(System.currentTimeMillis() - lastClickTime) >= minIntervalMillis) {
                lastClickTime = System.currentTimeMillis()
                action(itemView, position, item)
            }
        }
    }
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
