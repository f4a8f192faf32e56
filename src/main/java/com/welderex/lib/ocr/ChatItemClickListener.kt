/*
 * Sends the content of a tapped row in the comparison list to the shared translation listener; a
 * row with null content, or no listener set, does nothing.
 */
package com.welderex.lib.ocr

import android.view.View
import com.welderex.lib.ocr.api.WelderexOcrPpModule
import welderex.app.BaseRecyclerAdapter
import welderex.app.TranslationCompareAdapter

class ChatItemClickListener(
    private val holder: TranslationCompareAdapter
) : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        // A null items list skips the lookup.
        holder.items?.get(position)?.let { item ->
            item.content?.let { WelderexOcrPpModule.translationListener?.invoke(it) }
        }
    }
}
