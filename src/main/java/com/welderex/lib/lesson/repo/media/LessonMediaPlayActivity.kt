/*
 * Shows a lesson's title and text through showLesson, then sets up the course's media play list
 * through a MediaPlaybackViewModel scoped to this activity. Player errors become toasts until
 * onDestroy removes the listener.
 */
package com.welderex.lib.lesson.repo.media

import androidx.lifecycle.ViewModelProvider
import com.aliyun.player.IPlayer
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.framework.repo.media.pojo.AppMediaInfo
import com.welderex.lib.lesson.databinding.ActivityLessonPageBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import kotlinx.coroutines.launch
import welderex.app.MediaPlaybackViewModel
import welderex.app.setSafeClickListener

/**
 * Plays an audio or video lesson (action action.dict.lesson.media.play): its title and the lines of
 * its text, and its medium from the course's play list. Extras: extra_key_dtype,
 * key_current_kc_id, key_lesson_info, extra_key_media_id, extra_key_media_id_list.
 */
class LessonMediaPlayActivity : AppBaseViewBindingActivity<ActivityLessonPageBinding>() {

    val viewModel: MediaPlaybackViewModel by lazy {
        ViewModelProvider(this)[MediaPlaybackViewModel::class.java]
    }

    override fun initView() {
        binding.ivActionBack.setSafeClickListener(300L) { finish() }
        viewModel.mediaClient.playerListener = IPlayer.OnErrorListener { error ->
            WelderexAppUiApi.showToast(error.msg)
        }
    }

    override fun initData2() {
        binding.showLesson(intent.getSerializableExtra("key_lesson_info") as? LessonChapterInfo.BaseInfo)
        // Without a current course id, only the title and text are shown and no play list is set
        // up.
        val kcId = intent.getStringExtra("key_current_kc_id") ?: return
        @Suppress("DEPRECATION")
        val mediaList = intent.getParcelableArrayListExtra<AppMediaInfo>("extra_key_media_id_list")
        launch { viewModel.initMediaPlayList(kcId, mediaList, false, null) }
    }

    override fun onDestroy() {
        // The error listener is removed before destruction so the client no longer holds this
        // activity's callback.
        viewModel.mediaClient.playerListener = null
        super.onDestroy()
    }
}
