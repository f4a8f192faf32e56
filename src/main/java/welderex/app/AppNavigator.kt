package welderex.app

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection
import cn.telleto.android.digitize.widgets.dialog.DialogMoveCollectionSubstance
import cn.telleto.android.digitize.widgets.dialog.DialogWordShow
import androidx.annotation.DrawableRes
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi

/**
 * The app's common dialogs.
 */
class AppNavigator {
    companion object {

        /**
         * A notice with one button (button, or OK when null), e.g. the server's announcement.
         * With negative text a second button is shown. An action is called with the dialog;
         * a button without an action just closes it.
         */
        fun showNoticeDialog(
            context: Context?,
            title: String?,
            content: String?,
            button: String?,
            onPositive: ((DialogInterface?) -> Unit)?,
            negative: String?,
            onNegative: ((DialogInterface?) -> Unit)?
        ): AlertDialog? {
            if (context == null) return null
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(if (button.isNullOrEmpty()) context.getString(android.R.string.ok) else button) { dialog, _ ->
                    if (onPositive != null) onPositive(dialog) else dialog.dismiss()
                }
            if (!negative.isNullOrEmpty()) {
                builder.setNegativeButton(negative) { dialog, _ ->
                    if (onNegative != null) onNegative(dialog) else dialog.dismiss()
                }
            }
            return builder.show()
        }

        /**
         * Asks to confirm: message, a confirm button and Cancel (the framework's common dialog).
         * onConfirm gets the dialog and closes it itself. Needs an activity as context.
         */
        fun showConfirmDialog(
            context: Context?,
            title: String?,
            message: String?,
            confirm: String?,
            onConfirm: (DialogInterface?) -> Unit
        ): AlertDialog? {
            val activity = context as? Activity ?: return null
            return WelderexAppUiApi.showWelderexCommonDialog(
                activity, title, message ?: "", confirm ?: activity.getString(android.R.string.ok), onConfirm,
                activity.getString(android.R.string.cancel)
            )
        }

        /**
         * The same with texts from resources; a null title shows none.
         */
        fun showConfirmDialog(
            context: Context?,
            @StringRes title: Int?,
            @StringRes message: Int,
            @StringRes confirm: Int,
            onConfirm: (DialogInterface?) -> Unit
        ): AlertDialog? {
            if (context == null) return null
            return showConfirmDialog(
                context, title?.let { context.getString(it) }, context.getString(message), context.getString(confirm), onConfirm
            )
        }

        /**
         * Asks for a line of text (e.g. a new category's name); onInput gets the trimmed text
         * when the user confirms.
         */
        fun showInputDialog(context: Context?, @StringRes title: Int, @StringRes hint: Int, onInput: (String) -> Unit): AlertDialog? {
            if (context == null) return null
            val input = EditText(context)
            input.setHint(hint)
            input.isSingleLine = true
            return AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    onInput(input.text.toString().trim())
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /**
         * Lets the user pick a pay type among [payTypes] (ctypes such as "alipay", "wxpay",
         * "qrpay"), [currentType] checked; [onSelected] gets the ctype picked.
         */
        fun showPayTypeDialog(
            context: Context?,
            payTypes: List<String>,
            onSelected: (String) -> Unit,
            currentType: String?
        ): AlertDialog? {
            if (context == null) return null
            val names = payTypes.map { type ->
                when (type) {
                    "huaweipay", "huawei_agreement" -> context.getString(R.string.huawei_pay)
                    "alipay", "vivoalipay", "alipay_agreement" -> context.getString(R.string.alipay)
                    "wxpay", "nowwxpay", "vivowxpay", "wxpay_agreement" -> context.getString(R.string.wx_pay)
                    "qrpay" -> context.getString(R.string.qr_pay)
                    else -> type
                }
            }.toTypedArray()
            return AlertDialog.Builder(context)
                .setTitle(R.string.vip_pay_type)
                .setSingleChoiceItems(names, payTypes.indexOf(currentType)) { dialog, which ->
                    dialog.dismiss()
                    onSelected(payTypes[which])
                }
                .show()
        }

        /**
         * Opens the dialog that moves the favourites [uwids] of folder [fid] (of [type]) to another
         * folder of that type; null without an activity. The caller sets its onResult.
         */
        fun createMoveDialog(activity: FragmentActivity?, type: Int, fid: Int, uwids: ArrayList<String>): DialogMoveCollectionSubstance? {
            if (activity == null) return null
            val dialog = DialogMoveCollectionSubstance()
            val arguments = Bundle()
            arguments.putInt("type", type)
            arguments.putInt("fid", fid)
            arguments.putStringArrayList("move", uwids)
            dialog.arguments = arguments
            dialog.show(activity.supportFragmentManager, "DialogMoveCollectionSubstance")
            return dialog
        }

        /**
         * Opens the dialog that adds [uwid] (a word for [type] 1 or 7, else a sentence) to
         * favourite folders; null without an activity. The caller may set its dismissCallback.
         */
        fun showCollectionDialog(activity: FragmentActivity?, type: Int, uwid: String?): DialogAddCollection? {
            if (activity == null) return null
            val dialog = DialogAddCollection()
            val arguments = Bundle()
            arguments.putString(DialogAddCollection.EXTRA_COLLECTION_UWID, uwid)
            arguments.putInt(DialogAddCollection.EXTRA_COLLECTION_TYPE, type)
            dialog.arguments = arguments
            dialog.show(activity.supportFragmentManager, "DialogAddCollection")
            return dialog
        }

        /**
         * The popup of the word [key] tapped inside an entry page (the page's entry is [uwid]):
         * every entry of [key], each with its sound and star. Null without an activity or key.
         */
        fun showWordDialog(activity: FragmentActivity?, uwid: String?, key: String?): DialogWordShow? {
            if (activity == null || key.isNullOrEmpty()) return null
            val dialog = DialogWordShow()
            dialog.arguments = Bundle().apply { putString("extra_key", key) }
            dialog.show(activity.supportFragmentManager, "DialogWordShow")
            return dialog
        }

        /**
         * Recommends the app to a friend through the system share sheet: the app's name and its
         * introduction page, with the picture as the shared image.
         */
        /** Tells the user that the network can't be reached, so nothing was loaded. */
        fun showNetworkError(context: Context?) {
            if (context == null) return
            WelderexAppUiApi.showToast(R.string.network_error_retry)
        }

        fun shareApp(activity: Activity?, @DrawableRes image: Int) {
            if (activity == null) return
            val text = activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), AppUrls.INTRO_URL)
            val send = Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://${activity.packageName}/$image"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.mine_share)))
        }

        /**
         * The order in which a daily column picks its words (pref study_order_setting_<dtype>,
         * read when the day's word is picked): 10010 in list order, 10011 reversed, 10016 random.
         */
        fun openStudySetting(activity: Activity?, dtype: String?) {
            if (activity == null) return
            val codes = arrayOf("10010", "10011", "10016")
            var current: String by PreferenceDelegate("study_order_setting_$dtype", "10016")
            val labels = arrayOf(R.string.sort_by_a_z, R.string.sort_by_z_a, R.string.title_random)
                .map { activity.getString(it) }.toTypedArray()
            AlertDialog.Builder(activity)
                .setTitle(R.string.title_sort)
                .setSingleChoiceItems(labels, codes.indexOf(current)) { dialog, which ->
                    current = codes[which]
                    dialog.dismiss()
                }
                .show()
        }
    }
}
