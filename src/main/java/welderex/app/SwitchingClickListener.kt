/*
 * Click listener whose branch is picked by kind, with first, second and third cast to different
 * types in each branch. Kind 0 forwards a scanned word's uwid to the adapter's item listener. Kind
 * 1 opens an input dialog in the collection editor. Any other kind collects a dictionary word.
 * Arguments of types other than the ones a branch expects throw ClassCastException when clicked.
 */
package welderex.app

import android.view.View
import android.widget.ImageView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.camera.adapter.BookScanWordListAdapter
import cn.telleto.android.digitize.module.collection.ui.CollectionEditActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionNameInputHandler
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogWordShowForChn
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection

class SwitchingClickListener(@JvmField val first: Any, @JvmField val second: Any, @JvmField val kind: Int, @JvmField val third: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> { // word row in the scan result list
                val ivScan = first as ImageView
                val bInfo = second as QrCodeResultBodyInfo
                val me = third as BookScanWordListAdapter
                // Clicks are ignored while the scan icon is not visible or the row has no uwid.
                if (ivScan.visibility != View.VISIBLE) {
                    return
                }
                if (bInfo.uwid == null) {
                    return
                }
                // The uwid is passed on as a string, and a null view throws at v!!.
                me.itemClickListener.onItemClick(v!!, bInfo.uwid.toString())
            }
            1 -> { // adding a category while editing collections

                val me: CollectionEditActivity = first as CollectionEditActivity
                val cb1: FavoriteCategory = second as FavoriteCategory
                val cb2: CollectionEditActivity.CollectionAdapter = third as CollectionEditActivity.CollectionAdapter
                // The dialog is given a CollectionNameInputHandler built from the editor, the
                // category and the adapter.
                AppNavigator.showInputDialog(me.activeActivity, null, R.string.category_add_cateName_isNull,
                        CollectionNameInputHandler(me, cb1, cb2))

            }
            else -> { // collect button in the word dialog
                val item = first as DictWord
                val helper = second as BaseViewHolder
                val me = third as DialogWordShowForChn
                // Users who are not logged in are stopped unless WelderexAppEnvApi reports the
                // educational-devices free app. Confirming closes the word dialog before starting
                // login, and nothing is collected on this path.
                if (!WelderexAppAccountApi.isLogin() && !WelderexAppEnvApi.isEducationalDevicesFreeApp()) {

                    AppNavigator.showConfirmDialog(me.context, null, R.string.add_collection_after_sign_on, R.string.sign_on_now) {
                        me.dismiss()
                        BaseApplication.instance.startLogin(me.activity)
                    }

                    return
                }
                var collected = FavoriteRepository.FavoriteDbHelper.isWordInCollection(item.uwid)
                // fid is read through PreferenceDelegate with the key default_scb_fid and the
                // default 99999.
                var fid by PreferenceDelegate("default_scb_fid", 99999)
                // 99999 means no default collection is set, so the user picks one
                if (collected || fid == 99999) {
                    // A word that is already collected, or a missing default collection, opens the
                    // collection dialog instead of a direct add. For example, collected false and
                    // fid 12 take the else branch.
                    val fDialog: DialogAddCollection? = AppNavigator.showCollectionDialog(
                         me.context as BaseActivity,
                        if (item.parentUwid.isNullOrEmpty()) 1 else 5, item.uwid!!
                    )
                    // The icon is refreshed only after the dialog is dismissed, by querying
                    // collection state again, so it shows what the user chose. A null dialog
                    // leaves the icon unchanged.
                    fDialog?.dismissCallback = {
                        collected = FavoriteRepository.FavoriteDbHelper.isWordInCollection(item.uwid)

                        if(collected)
                            helper.itemView.findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.ic_collect_selected)
                        else
                            helper.itemView.findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.ic_collect_unselect)
                    }
                }
                else {
                    // With a default collection set, the word goes straight into fid, using the
                    // same 1-or-5 value.
                    FavoriteRepository.FavoriteDbHelper.addWordToCollection(
                        if (item.parentUwid.isNullOrEmpty()) 1 else 5 , fid, item.uwid)
                    // The state is read back rather than assumed, so the icon matches what
                    // FavoriteDbHelper reports after the add.
                    collected = FavoriteRepository.FavoriteDbHelper.isWordInCollection(item.uwid)
                    if(collected)
                        helper.itemView.findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.ic_collect_selected)
                    else
                        helper.itemView.findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.ic_collect_unselect)
                }

            }
        }
    }
}
