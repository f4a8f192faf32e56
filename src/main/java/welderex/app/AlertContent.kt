/*
 * A confirm-or-cancel AlertDialog in Compose; the caller keeps it on screen and removes it in
 * onDismiss.
 */
package welderex.app

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** An alert asking to confirm: confirming runs [onConfirm] and closes it, like dismissing does. */
@Composable
fun AlertContent(title: String, message: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Confirm calls onConfirm before onDismiss, so the confirmed work runs while the dialog is
    // still composed; cancel and outside taps call only onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismiss()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } }
    )
}
