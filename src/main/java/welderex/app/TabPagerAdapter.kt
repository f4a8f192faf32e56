/*
 * Feeds a fragment pager with pages and tab titles that setPagerData sets together before calling
 * notifyDataSetChanged. The page count comes from titles rather than fragments, so the two lists
 * need the same length. Each title is converted to HTML text, and a dictionary word with pinyin is
 * shown through the word_and_pinyin string resource.
 */
package welderex.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppStringApi

/**
 * With this behavior, only the visible fragment reaches the RESUMED state.
 */
class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    @JvmField
    var titles: List<WordSectionItem>? = null
    @JvmField
    var fragments: List<Fragment>? = null

    fun setPagerData(indicatorTitles: ArrayList<WordSectionItem>, fragments: ArrayList<Fragment>) {
        this.titles = indicatorTitles
        this.fragments = fragments
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // Returns zero until setPagerData runs, so the pager shows no pages.
        return titles?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        val fragments = this.fragments
        if (fragments == null) {
            // Before any data is set, a blank Fragment stands in for the page.
            return Fragment()
        } else {
            return fragments[position]
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val desc = this.titles
        if (desc == null || desc.isEmpty()) {
            return ""
        } else {
            val item = desc[position]
            val dictWord = item.dictWord
            if (dictWord == null) {
                return WelderexAppStringApi.text2Html(item.title)
            } else {
                var pinyinDesc = ""
                dictWord.info?.let {
                    // Null or empty pinyin both leave pinyinDesc empty, so the title falls back to
                    // the bare word.
                    if (!it.pinyin.isNullOrEmpty()) pinyinDesc = it.pinyin ?: ""
                }
                val titleDesc = if (pinyinDesc.isEmpty())
                    dictWord.word
                else
                    BaseApplication.instance.getString(
                        R.string.word_and_pinyin,
                        dictWord.word,
                        pinyinDesc
                    )
                return WelderexAppStringApi.text2Html(titleDesc)
            }

        }

    }
}
