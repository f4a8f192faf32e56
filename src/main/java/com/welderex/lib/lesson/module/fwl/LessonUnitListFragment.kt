/*
 * Observes a download view model shared with the activity: new content replaces the adapter's
 * rows, and state changes only redraw them. Each bind rebuilds a sequence row's lesson rows inside
 * it, reading management mode from the view model's state and the lock from isUnlocked.
 * refreshData rewrites every lesson's downloadStatus from the download manager before redrawing.
 */
package com.welderex.lib.lesson.module.fwl

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.base.AppBaseViewBindingFragment
import com.welderex.lib.lesson.databinding.FragmentLessonUnitListBinding
import com.welderex.lib.lesson.databinding.LayoutLessonSequenceItemBinding
import com.welderex.lib.lesson.databinding.LayoutLessonUnitItemBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import welderex.app.BindingViewHolder
import welderex.app.LessonDownloadViewModel
import welderex.app.MediaDownloadManager
import welderex.app.setSafeClickListener
import welderex.app.setVisible

/**
 * The course outline's unit list: one row per sequence (beanType 100 a single lesson, 300 a group
 * that expands to its lessons), each lesson opening its page; in management mode rows and lessons
 * are selected for download or deletion. Lessons of a course with a grant open only while that
 * grant is held.
 */
class LessonUnitListFragment : AppBaseViewBindingFragment<FragmentLessonUnitListBinding>() {

    /**
     * Scoped to the activity, so this fragment shares one LessonDownloadViewModel instance with
     * its host activity and any sibling fragment that asks for it the same way.
     */
    private val viewModel by activityViewModels<LessonDownloadViewModel>()

    private val adapter: SequenceAdapter by lazy { SequenceAdapter(this) }

    private val helper: DownloadHelper by lazy { DownloadHelper() }

    var layoutManager: LinearLayoutManager? = null

    fun downloadViewModel(): LessonDownloadViewModel = viewModel

    fun lessonAdapter(): SequenceAdapter = adapter

    /**
     * Returns the same adapter instance as lessonAdapter.
     */
    fun unitAdapter(): SequenceAdapter = adapter

    fun downloadHelper(): DownloadHelper = helper

    override fun initView() {
        layoutManager = LinearLayoutManager(requireContext())
        binding.rvLesson.layoutManager = layoutManager
        binding.rvLesson.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        viewModel.contentLiveData.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        // The state value is not stored here. onBindViewHolder reads it again from stateLiveData,
        // so a full redraw is enough to switch management mode on or off.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
    }

    /** Reads each lesson's download status again and redraws the list. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshData() {
        if (!isAdded) return
        adapter.items?.forEach { item ->
            (item.children ?: listOfNotNull(item.parentLessonBean)).forEach {
                // A lesson whose media id, looked up by lesson id, is downloaded gets
                // STATUS_DOWNLOADED. Any other lesson gets 0, the value onBindViewHolder treats as
                // not downloaded.
                it.downloadStatus = if (helper.downloadManager().isDownloaded(helper.downloadUrls()[it.id])) {
                    MediaDownloadManager.STATUS_DOWNLOADED
                } else {
                    0
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /** True while the course's lessons may be opened: it has no grant, or the grant is held. */
    fun isUnlocked(): Boolean {
        val grant = viewModel.grant
        // An empty grant string counts as no grant, so it unlocks just like null.
        return grant.isNullOrEmpty() || WelderexAppAuthApi.isAuthorize(grant, true)
    }

    /** The downloads of this course: the download manager, the media id of each lesson id. */
    inner class DownloadHelper {
        /**
         * These getters read through to the view model at call time instead of caching its values.
         */
        fun downloadManager(): MediaDownloadManager = viewModel.downloadManager

        fun downloadUrls(): Map<String, String> = viewModel.idToMediaIdMap

        fun addDownload(info: LessonChapterInfo.BaseInfo) {
            viewModel.addDownloadTask2(info)
        }
    }

    /** A lesson's row inside the row of its sequence at [itemPosition]. */
    class UnitHolder(val binding: LayoutLessonSequenceItemBinding, val itemPosition: Int)

    class SequenceAdapter(private val fragment: LessonUnitListFragment) :
        RecyclerView.Adapter<BindingViewHolder<LessonChapterInfo.LessonSequenceInfo, LayoutLessonUnitItemBinding>>() {

        var items: List<LessonChapterInfo.LessonSequenceInfo>? = null

        fun logTag(): String = "SequenceAdapter"

        override fun getItemCount(): Int = items?.size ?: 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<LessonChapterInfo.LessonSequenceInfo, LayoutLessonUnitItemBinding> =
            BindingViewHolder(UnitItemBindingInflater(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(
            holder: BindingViewHolder<LessonChapterInfo.LessonSequenceInfo, LayoutLessonUnitItemBinding>,
            position: Int
        ) {
            // RecyclerView binds only positions below getItemCount, which is 0 while items is
            // null, so the !! holds.
            val info = items!![position]
            holder.item = info
            val state = fragment.viewModel.stateLiveData.value
            // Management mode is on when either flag of the state pair is true, and off before the
            // first state value. E.g. (false, true) gives manage true.
            val manage = state != null && (state.first || state.second)
            val group = info.beanType == 300
            holder.binding.tvSequenceName.text = info.sequenceName ?: info.title
            holder.binding.ivCheck.setVisible(manage && group)
            holder.binding.ivCheck.isSelected = info.isSelected
            holder.binding.ivCheck.setSafeClickListener(200L, UnitCheckAction(info, this, holder))
            holder.binding.tvSequenceName.setSafeClickListener(200L, UnitExpandAction(info, fragment, holder, this))
            // A collapsed group shows no lessons and an expanded one shows its children. Any other
            // row shows its parentLessonBean, or nothing if that is null.
            val units = if (group) {
                if (info.isExpand) info.children.orEmpty() else emptyList()
            } else {
                listOfNotNull(info.parentLessonBean)
            }
            // Recycled holders still carry the lesson rows of the sequence they showed before.
            // They are cleared first; skipping this would stack rows from several sequences.
            holder.binding.llUnits.removeAllViews()
            val inflater = LayoutInflater.from(holder.binding.root.context)
            for (unit in units) {
                val unitBinding = LayoutLessonSequenceItemBinding.inflate(inflater, holder.binding.llUnits, true)
                val unitHolder = UnitHolder(unitBinding, holder.bindingAdapterPosition)
                unitBinding.tvUnitTitle.text = unit.title
                unitBinding.ivSelect.setVisible(manage)
                unitBinding.ivSelect.isSelected = unit.isSelected
                unitBinding.ivSelect.setSafeClickListener(200L, UnitSelectAction(unit, fragment, unitHolder))
                // E.g. a video lesson with a videoId and status 0 shows the download label outside
                // management mode. Once refreshData marks it STATUS_DOWNLOADED, the label is
                // hidden.
                unitBinding.tvDownload.setVisible(!manage && isDownloadable(unit) && unit.downloadStatus == 0)
                unitBinding.tvDownload.setSafeClickListener(300L, UnitDownloadAction(fragment, unit))
                // The lock is read at bind time, so a grant gained later affects a lesson only
                // after its row is bound again.
                unitBinding.clickArea.setSafeClickListener(300L, UnitOpenAction(!fragment.isUnlocked(), fragment, unit, unitHolder))
            }
        }
    }

    /**
     * isDownloadable prefers videoId over audioId. A non-null but empty videoId does not fall back
     * to audioId, so that lesson is not downloadable. E.g. type 0 with audioId set and videoId
     * null gives true, while type 2 gives false.
     */
    companion object {
        /** Audio (0) and video (1) lessons with a media id can be downloaded. */
        fun isDownloadable(info: LessonChapterInfo.BaseInfo): Boolean =
            (info.type == 0 || info.type == 1) && !(info.data?.videoId ?: info.data?.audioId).isNullOrEmpty()
    }
}
