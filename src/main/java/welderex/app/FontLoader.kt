/*
 * Function object that returns the typeface for the bundled font asset path from FontManager's
 * shared instance.
 */
package welderex.app

import android.graphics.Typeface
import cn.telleto.android.digitize.module.dict.adapter.SingleChinesePinyinAdapter

class FontLoader(
   private val adapter: SingleChinesePinyinAdapter
) : () -> Typeface? {

    override fun invoke(): Typeface? {
        return FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
    }
}
