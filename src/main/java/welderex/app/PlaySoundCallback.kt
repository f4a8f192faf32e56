/*
 * Each non-null sound item is added to the shared list. When a pronunciation exists, the view
 * model plays it in its own scope; a null item still triggers playback.
 */
package welderex.app

import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.pojo.DictWord

class PlaySoundCallback(
    private val pronounce: DictWord.DictPronounce?,
    private val items: ArrayList<SoundItem>,
    private val viewModel: DictWordViewModel
) : (SoundItem?, Boolean) -> Unit {
    override fun invoke(p1: SoundItem?, p2: Boolean) {
        p1?.run {
            items += this
        }
        pronounce?.let {
            viewModel.playSoundInSpanByName(
                viewModel.viewModelScope,
                p1,
                it
            )
        }
    }
}
