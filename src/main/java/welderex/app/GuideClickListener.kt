package welderex.app

import android.view.View

/**
 * The camera entry card of the voice translation: the tap is taken so it does not reach the chat
 * under the card; the photo translation screen it leads to is not part of this app.
 */
class GuideClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
