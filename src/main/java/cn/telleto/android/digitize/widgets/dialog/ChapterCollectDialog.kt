/*
 * Builds a list dialog from the word collection's categories and, when one is picked, adds the
 * word from its arguments to that category; the list is read once, when the dialog is created.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.hub.CollectionRepository

/**
 * Lets the user put one word (argument "extra_uwid") into one of the word collection's
 * categories; picking a category adds the word to it.
 */
class ChapterCollectDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val uwid = arguments?.getString("extra_uwid")
        val categories = CollectionRepository.getCategoryList(1, "10032")
        val names = categories.map { it.name.orEmpty() }.toTypedArray()
        // The picked index points straight into categories, since names was mapped from it in the
        // same order; with no categories only the title and the cancel button show.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.collect_to_category)
            .setItems(names) { _, which ->
                CollectionRepository.addCollectionWord2(1, categories[which].fid, uwid)
            }
            .setNegativeButton(R.string.title_cancel, null)
            .create()
    }

    companion object {
        fun showDialog(fragmentManager: FragmentManager, uwid: String) {
            ChapterCollectDialog().apply {
                // Passed as arguments so the word survives the fragment being recreated.
                arguments = bundleOf("extra_uwid" to uwid)
            }.show(fragmentManager, "ChapterCollectDialog")
        }
    }
}
