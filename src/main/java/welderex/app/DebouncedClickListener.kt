/*
 * Runs the click action only when at least the debounce interval has passed since the last
 * recorded click, keeping both values as tags on the TextView.
 */
package welderex.app

import android.view.View
import android.widget.TextView

class DebouncedClickListener(private val view: TextView, private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // tag 1123460103 holds the last click time, tag 1123461123 the debounce interval
        val lastClickTime = if (view.getTag(1123460103) != null) view.getTag(1123460103) as Long else -601L
        val diff = currentTimeMillis - lastClickTime
        val debounceTime = if (view.getTag(1123461123) != null) view.getTag(1123461123) as Long else 600L
        val isFastDoubleClick = diff >= debounceTime
        // The time is saved even when the click is suppressed, so with the default 600 ms
        // interval, taps 500 ms apart never reach the action.
        view.setTag(1123460103, currentTimeMillis)
        if (isFastDoubleClick) {
            action.invoke(v as View)
        }
    }
}
