package welderex.app

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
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
         * Recommends the app to a friend through the system share sheet: the app's name and its
         * introduction page, with the picture as the shared image.
         */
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
    }
}
