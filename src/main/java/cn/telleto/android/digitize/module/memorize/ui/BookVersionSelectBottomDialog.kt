/*
 * Shows a bottom dialog for choosing a book version, using a view model shared with the hosting
 * activity. The list's highlighted row follows the view model's selectedVersion field. A
 * property-changed callback registered in initViews copies each new value into the adapter, and
 * onDestroyView removes that callback. initObservers clears any earlier choice to -1 when the
 * dialog is set up.
 */
package cn.telleto.android.digitize.module.memorize.ui

import androidx.databinding.Observable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.databinding.FragmentDialogBookVersionSelectBinding
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.base.BaseVmDbBottomDialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.ActivityClickHandler
import welderex.app.BookVersionSelectViewModel
import welderex.app.BookVersionSelection
import welderex.app.DialogClickHandler

class BookVersionSelectBottomDialog :
    BaseVmDbBottomDialogFragment<BaseViewModel, FragmentDialogBookVersionSelectBinding>() {

    private val title = ""

    // Shared with the hosting activity through an activity-scoped provider
    val viewModel by lazy {
        // The provider is built once from the hosting activity, so the returned view model is the
        // activity's own instance rather than one scoped to this dialog.
        if (activityViewModelProvider == null) {
            val activity: FragmentActivity = requireActivity()
            activityViewModelProvider = ViewModelProvider(activity)
        }
        activityViewModelProvider?.get(BookVersionSelectViewModel::class.java)!!
    }
    val adapter by lazy { BookVersionSelection(requireContext()).also { it.listener = VersionSelectionListener(it, this) } }
    private var selectionCallback: Observable.OnPropertyChangedCallback? = null

    override fun initData() {
        binding.run {
            vm = viewModel
            this.adapter = this@BookVersionSelectBottomDialog.adapter
            ivDialogClose.setOnClickListener(DialogClickHandler(this@BookVersionSelectBottomDialog, 3))
            btnVersionSure.setOnClickListener(ActivityClickHandler(this@BookVersionSelectBottomDialog, 2))
            if (title.isNotEmpty()) {
                tvDialogTitle.text = title
            }
        }
    }

    override fun initObservers() {
        // Syncs the list with the stored choice, then clears both to -1 so the dialog starts with
        // nothing highlighted.
        adapter.selectedIndex = viewModel.selectedVersion.get()
        adapter.notifyDataSetChanged()
        viewModel.selectedVersion.set(-1)
        adapter.selectedIndex = -1
        adapter.notifyDataSetChanged()
    }

    override fun initViews() {
        viewModel.selectedVersion.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            // Each change redraws the whole list, so both the previously selected row and the new
            // one are updated.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter.run {
                    selectedIndex = viewModel.selectedVersion.get()
                    notifyDataSetChanged()
                }
            }

        }.also { selectionCallback = it })
    }

    override fun onDestroyView() {
        // The view model lives as long as the activity, so leaving the callback attached would
        // keep updating this dialog's adapter after its view is gone.
        selectionCallback?.let { viewModel.selectedVersion.removeOnPropertyChangedCallback(it) }
        selectionCallback = null
        super.onDestroyView()
    }

    override fun bindLayoutId(): Int = R.layout.fragment_dialog_book_version_select
}
