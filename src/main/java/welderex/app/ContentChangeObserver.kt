/*
 * Forwards each content change to the owner's listener with its current event sink, ignoring
 * changes while that sink is null.
 */
package welderex.app

import android.database.ContentObserver
import android.os.Handler

class ContentChangeObserver(
    val owner: ContentStreamHandler,
    handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val sink = owner.eventSink ?: return
        owner.listener(sink)
    }
}
