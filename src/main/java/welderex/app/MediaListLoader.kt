package welderex.app

import com.welderex.framework.repo.media.pojo.AppMediaInfo

/**
 * Makes [list] (the course's media, in outline order) the play list of the view model's media
 * client, each medium numbered by its place, and gives the medium of the lesson [kcId]; null when
 * the list has none of it.
 */
fun loadMediaList(vm: MediaPlaybackViewModel, list: ArrayList<AppMediaInfo>?, kcId: String): AppMediaInfo? {
    val media = list.orEmpty()
    media.forEachIndexed { index, info -> info.mediaIndex = index }
    vm.mediaClient.playList = media
    vm.kcId = kcId
    return media.firstOrNull { it.kcId == kcId }
}
