/*
 * Function object that loads the font asset font/sw_gjgdhycd.ttf through the shared FontManager
 * and returns its possibly null SWFont.
 */
package welderex.app

import cn.telleto.android.digitize.module.dict.adapter.LocalSuggestionWordAdapter

class LoadSwFontAction(
    private val adapter: LocalSuggestionWordAdapter
) : () -> SWFont? {
    override fun invoke(): SWFont? {
        val fontManager = FontManager.instance
        LocalSuggestionWordAdapter.getContext(adapter)
        return fontManager
            .loadFont("font/sw_gjgdhycd.ttf")
    }
}
