/*
 * Marks the holder clicked, starts its image view playing, then passes an event to onAction.
 */
package welderex.app

import android.view.View

class ViewClickAction(private val owner: AudioImageHolder): (View) -> Unit {
	override fun invoke(it: View) {
		owner.clicked = true
		owner.imageView!!.startPlaying()
		owner.onAction?.invoke(AudioActionEvent(owner))
	}
}
