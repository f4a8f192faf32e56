/*
 * Collects the user's role, school stage, grade and majors through four label lists and writes
 * each choice into UserLabelViewModel.userLabelInfo. A role or stage click clears the choices that
 * depend on it, then posts which follow-up lists to show. isSubmitting is posted true once the
 * selection needs nothing more. createBindingConfig hands the adapters and view model to the
 * layout. onCreate observes the view model to set the subtitle and to post a DeferredTask. The
 * close button and FinishFlowAction both finish the activity, and both open home first when
 * pageFrom is 0.
 */
package cn.telleto.android.digitize.module.init.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.databinding.ActivityUserInfoCollectBinding
import cn.telleto.android.digitize.module.base.BaseBindingActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppThreadApi
import welderex.app.ActivityClickListener
import welderex.app.Analytics
import welderex.app.BaseRecyclerAdapter
import welderex.app.DeferredTask
import welderex.app.LabelAdapter
import welderex.app.PreferenceDelegate
import welderex.app.UserLabelViewModel
import welderex.app.ViewModelEntry
import welderex.app.setSafeClickListener
import kotlinx.android.synthetic.main.activity_user_info_collect.*

class UserInfoCollectActivity : BaseBindingActivity() {

    // Read from extra_page_from and defaults to 0. Only the value 0 makes closing or finishing
    // start the home intent.
    private var pageFrom = 0

    // A Boolean persisted through PreferenceDelegate under key "102_1". FinishFlowAction sets it
    // to false.
    private var roleInfoUploaded by PreferenceDelegate("102_1", false)

    override fun readIntentExtras() {
        pageFrom = intent.getIntExtra("extra_page_from", 0)
    }

    // Created on first access, whichever of the listeners, createBindingConfig or onCreate comes
    // first. The same instance then backs all of them.
    private val viewModel by lazy {
        obtainViewModel(UserLabelViewModel::class.java)
    }
    private val roleAdapter by lazy {
        LabelAdapter(this, false)
    }
    private val schoolStageAdapter by lazy {
        LabelAdapter(this, false)
    }
    private val gradeAdapter by lazy {
        LabelAdapter(this, false)
    }
    // Only the major adapter passes true, and its click handler branches on multiSelect.
    private val majorAdapter by lazy {
        LabelAdapter(this, true)
    }

    override fun bindListeners() {
        roleAdapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // Negative positions are dropped before select and the items lookup.
                if (position < 0) {
                    return
                }
                roleAdapter.select(position)
                roleAdapter.items?.get(position)?.let { role ->
                    with(viewModel) {
                        userLabelInfo.role = role
                        // A new role invalidates any grade or stage picked for the previous role.
                        userLabelInfo.grade = null
                        userLabelInfo.schoolStage = null
                        // This is the role's index in stageLabels, or -1 if it is missing. -1
                        // falls to the else branch, which still allows submission.
                        val index = stageLabels.indexOf(role)
                        selectedPosition.postValue(index)
                        // Both flags are reset here, and only the branches below that need further
                        // choices set isReady back on.
                        isSelected = false
                        isReady = false
                        isSubmitting.postValue(false)
                        // The first four roles still need a school stage or grade; the others can be submitted directly
                        when (index) {
                            // Index 0 offers school stages instead of grades and is the only
                            // branch that sets isSelected.
                            0 -> {
                                gradeOptions.postValue(null)
                                stageOptions.postValue(schoolStageLabels)
                                isReady = true
                                isSelected = true
                                isSubmitting.postValue(false)
                                subjectOptions.postValue(null)
                            }
                            1 -> {
                                gradeOptions.postValue(gradeLabels)
                                stageOptions.postValue(null)
                                isReady = true
                                subjectOptions.postValue(null)
                            }
                            2, 3 -> {
                                // subList(0, 3) keeps the first three grade labels, at indices 0
                                // to 2.
                                gradeOptions.postValue(gradeLabels.subList(0, 3))
                                stageOptions.postValue(null)
                                isReady = true
                                subjectOptions.postValue(null)
                            }
                            // These roles need no stage or grade, so submission is enabled at
                            // once.
                            4, 5, 6 -> {
                                gradeOptions.postValue(null)
                                isSubmitting.postValue(true)
                                stageOptions.postValue(null)
                                subjectOptions.postValue(null)
                            }
                            else -> {
                                gradeOptions.postValue(null)
                                stageOptions.postValue(null)
                                isSubmitting.postValue(true)
                                subjectOptions.postValue(null)
                            }
                        }
                    }
                }
                // Clears the grade highlight to match the grade nulled above. It runs even when
                // the tapped item is null.
                gradeAdapter.select(-1)
            }
        }
        schoolStageAdapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                if (position < 0) {
                    return
                }
                schoolStageAdapter.select(position)
                // A stage change clears the grade both in the adapter and in userLabelInfo.
                gradeAdapter.select(-1)
                schoolStageAdapter.items?.get(position)?.let { stage ->
                    with(viewModel) {
                        userLabelInfo.schoolStage = stage
                        userLabelInfo.grade = null
                        isSubmitting.postValue(false)
                        // For example, stage index 1 offers all grades and 2 or 3 offer the first
                        // three. 0, -1 or any other index hides grades and allows submission.
                        when (schoolStageLabels.indexOf(stage)) {
                            1 -> {
                                gradeOptions.postValue(gradeLabels)
                            }
                            2, 3 -> {
                                gradeOptions.postValue(gradeLabels.subList(0, 3))
                            }
                            else -> {
                                gradeOptions.postValue(null)
                                isSubmitting.postValue(true)
                            }
                        }
                    }
                }
            }
        }
        gradeAdapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                if (position < 0) {
                    return
                }
                gradeAdapter.select(position)
                gradeAdapter.items?.get(position)?.let {
                    // A grade is the last choice, so picking a non-null grade enables submission.
                    viewModel.userLabelInfo.grade = it
                    viewModel.isSubmitting.postValue(true)
                }
            }
        }
        majorAdapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                if (position < 0) {
                    return
                }
                majorAdapter.run {
                    // Multi-select toggles the tapped index and redraws only that row.
                    // Single-select replaces the selection and redraws every row.
                    if (multiSelect) {
                        if (selectedPositions.contains(position)) {
                            selectedPositions.remove(position)
                        } else {
                            selectedPositions.add(position)
                        }
                        notifyItemChanged(position)
                    } else {
                        select(position)
                        notifyDataSetChanged()
                    }
                }
                // major is rebuilt from all selected indices on each click, so selections {0, 2}
                // over [A, B, C] give [A, C]. If items is null, the previous major stays.
                majorAdapter.items?.filterIndexed { index, _ ->
                    majorAdapter.selectedPositions.contains(index)
                }?.let {
                    viewModel.userLabelInfo.major = it
                }
            }
        }
        // Handling of the button is delegated to ActivityClickListener with this activity and 1.
        materialButton.setOnClickListener(ActivityClickListener(this, 1))
        // The close button, given 300L, logs app_012. When pageFrom is 0 it also prepares home and
        // starts the action.dict.home intent before finishing.
        iv_info_close.setSafeClickListener(300L) {
            Analytics.trackEvent("app_012")
            if (pageFrom == 0) {
                BaseApplication.instance.prepareHome()
                val homeIntent = Intent()
                homeIntent.action = "action.dict.home"
                // setPackage restricts the implicit action intent to components in this app's
                // package.
                homeIntent.setPackage(packageName)
                startActivity(homeIntent)
            }
            finishActivity()
        }
    }

    override fun createBindingConfig(): ViewModelEntry? {
        // putIfAbsent leaves a variable that is already registered untouched, so each adapter is
        // added at most once.
        val viewModelEntry = ViewModelEntry(R.layout.activity_user_info_collect, viewModel)
        viewModelEntry.putIfAbsent(BR.roleAdapter, roleAdapter)
        // The school stage adapter is bound to the layout's childAdapter variable.
        viewModelEntry.putIfAbsent(BR.childAdapter, schoolStageAdapter)
        viewModelEntry.putIfAbsent(BR.gradeAdapter, gradeAdapter)
        viewModelEntry.putIfAbsent(BR.majorAdapter, majorAdapter)
        return viewModelEntry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subtitle follows the role index: 0 gives the child grade title, 1 to 3 the self
        // grade title, and anything else, including -1, the goal title.
        viewModel.selectedPosition.observe(this, Observer {
            val bind = binding as? ActivityUserInfoCollectBinding
            val size = viewModel.stageOptions.value?.size ?: 2
            // A null value falls back to 0, which gives the child grade title.
            val position = viewModel.selectedPosition.value ?: 0
            bind?.tvUserRoleSubhint?.text = when (position) {
                0 -> {
                    getString(R.string.child_grade_title)
                }
                in 1..3 -> {
                    getString(R.string.self_grade_title)
                }
                else -> {
                    getString(R.string.self_goal_title)
                }
            }
        })
        // Null or empty grade lists are ignored. Otherwise DeferredTask(binding, 1) is posted on
        // svUserRoleRoot after 600 ms.
        viewModel.gradeOptions.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            val bind = binding as? ActivityUserInfoCollectBinding
            bind?.run {
                svUserRoleRoot.postDelayed(DeferredTask(this, 1), 600L)
            }
        })
    }

    // Ends the flow: clears the flag, opens home when pageFrom is 0, hands NetworkTaskAction to
    // WelderexAppThreadApi, then finishes.
    class FinishFlowAction(
        private val activity: UserInfoCollectActivity
    ) : () -> Unit {
        /**
         * Unlike the close button, this path neither logs an event nor calls prepareHome, but it
         * does reset roleInfoUploaded and queue the network fetch.
         */
        override fun invoke() {
            activity.run {
                roleInfoUploaded = false
                if (pageFrom == 0) {
                    val homeIntent = Intent()
                    homeIntent.action = "action.dict.home"
                    homeIntent.setPackage(packageName)
                    startActivity(homeIntent)
                }
                // The fetch is handed to WelderexAppThreadApi as a task rather than run inline
                // before the activity finishes.
                WelderexAppThreadApi.executeTask(NetworkTaskAction)
                finishActivity()
            }
        }
    }
}
