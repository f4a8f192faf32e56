/*
 * Dismisses the dialog on any button click, whichever button was pressed.
 */
package welderex.app;

import android.content.DialogInterface;

public final class ReviewDialogDismissListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
