package welderex.app

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * A close button: dismisses the dialog or finishes the page it is given. which is the caller's
 * number for the button (each caller has one close button).
 */
class CloseClickListener(private val target: Any, private val which: Int = 0) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (target) {
            is DialogFragment -> target.dismiss()
            is Activity -> target.finish()
        }
    }
}
