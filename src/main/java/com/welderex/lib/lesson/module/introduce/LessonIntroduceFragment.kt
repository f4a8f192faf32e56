/*
 * Shows the lesson banner. Each value emitted by the activity-scoped bannerLiveData starts a Glide
 * bitmap load into a CoverImageTarget, which sizes and fills ivCover.
 */
package com.welderex.lib.lesson.module.introduce

import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide
import com.welderex.framework.base.AppBaseViewBindingFragment
import com.welderex.lib.lesson.databinding.FragmentLessonIntroduceBinding

import welderex.app.LessonDownloadViewModel

class LessonIntroduceFragment : AppBaseViewBindingFragment<FragmentLessonIntroduceBinding>() {
    private val viewModel by activityViewModels<LessonDownloadViewModel>()

    override fun initView() {

    }

    override fun initData() {
        // Observing with the fragment as owner stops delivery once its lifecycle ends; binding
        // must be present whenever a value arrives.
        viewModel.bannerLiveData.observe(this) { banner ->
            Glide.with(this)
                .asBitmap()
                .load(banner)
                .into(
                    CoverImageTarget(
                        this,
                        binding!!.ivCover
                    )
                )
        }

    }
}
