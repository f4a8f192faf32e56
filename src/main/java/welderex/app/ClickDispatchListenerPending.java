/*
 * Routes a click by a kind number to one of several targets. The constructor keeps the target and
 * the kind, and onClick casts the target to the type that kind needs. Kinds 0, 2 and 3 act on web
 * and review screens, 5 passes the click to the search view, 6 expands the login channel view, 8
 * rotates the picture in the clip dialog, and every other kind drives the time picker. A target
 * whose type does not match its kind throws on click.
 */
package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ClickDispatchListener whose
// targets are not in the build (AdWebDetailActivity, StudyReviewFragment, ClipBoardWebActivity,
// PictureClipDialog; OtherLoginChannelView in the build has no
// expanded state) or are library-internal lambdas merged in by the
// shrinker (material SearchView.c, wdullaer TimePickerDialog e0/o0), which the real libraries
// keep for themselves. Their lines stand as they were in ClickDispatchListener.java.

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.telleto.android.digitize.module.auth.ui.AdWebDetailActivity;
import cn.telleto.android.digitize.module.dict.ui.SearchEnglishHistoryFragment;
import cn.telleto.android.digitize.module.home.ui.UnitListActivity;
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment;
import cn.telleto.android.digitize.module.set.ui.ClipBoardWebActivity;
import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.search.SearchView;
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.PictureClipDialogBinding;
import com.welderex.lib.ocr.widget.clip.dialog.PictureClipDialog;
import com.welderex.lib.ocr.widget.clip.view.PictureClipView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class ClickDispatchListenerPending implements View.OnClickListener {
    /**
     * Numbers with no case, such as 1, 4, 7 or anything above 8, fall to default and need a
     * TimePickerDialog target.
     */
    public final int kind;
    public final Object target;

    public ClickDispatchListenerPending(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AdWebDetailActivity activity = (AdWebDetailActivity) this.target;
                activity.onActionClick();
                return;
            }
            case 2: {
                StudyReviewFragment fragment = (StudyReviewFragment) this.target;
                // Opens the unit list with the fragment's book root id under the key
                // extra_book_rootid, using the fragment's context at click time.
                Intent intent = new Intent(fragment.getContext(), UnitListActivity.class);
                intent.putExtra("extra_book_rootid", fragment.getBookRootId());
                fragment.startActivity(intent);
                return;
            }
            case 3: {
                ClipBoardWebActivity activity = (ClipBoardWebActivity) this.target;
                // 8 is View.GONE. The toolbar mask is hidden and the status bar made transparent
                // before the in-page dialog is closed.
                activity.findCachedViewById(R.id.toolbar_mask).setVisibility(8);
                StatusBarHelper.Companion.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.base_transparent));
                WordPageJsInterface jsInterface = activity.wordPageJsInterface;
                // When the JS interface is not set, only the mask and the status bar change.
                if (jsInterface != null) {
                    jsInterface.hideWebInsideDialog();
                }
                return;
            }
            case 5:
                SearchView.c((SearchView) this.target, view);
                return;
            case 6: {
                OtherLoginChannelView channelView = (OtherLoginChannelView) this.target;
                // This case only ever expands; nothing here collapses the view again.
                channelView.setExpanded(true);
                return;
            }
            case 8: {
                PictureClipDialog dialog = (PictureClipDialog) this.target;
                PictureClipDialogBinding binding = dialog.binding;
                PictureClipView clipView = binding.clipView;
                Matrix matrix = clipView.bitmapMatrix;
                // The reset clears any earlier transform, so each click rotates by exactly 90
                // degrees from scratch instead of adding to the previous matrix.
                matrix.reset();
                RectF clipRect = clipView.clipRect;
                // Rotate the image and both frames 90 degrees counter-clockwise around the clip frame's center
                matrix.setRotate(-90.0F, clipRect.centerX(), clipRect.centerY());
                // The image frame and the clip frame are both mapped in place with the same
                // matrix, so they stay aligned with the rotated bitmap. A 200x100 clip frame
                // becomes 100x200 around the same center.
                matrix.mapRect(clipView.imageRect);
                matrix.mapRect(clipRect);
                // The rotated copy has its width and height swapped, so 800x600 becomes 600x800,
                // and the filter flag smooths the resampling. The new sizes are read back from the
                // new bitmap.
                Bitmap bitmap = Bitmap.createBitmap(clipView.bitmap, 0, 0, clipView.bitmapWidth, clipView.bitmapHeight, matrix, true);
                clipView.bitmap = bitmap;
                clipView.bitmapWidth = bitmap.getWidth();
                clipView.bitmapHeight = clipView.bitmap.getHeight();
                // The image bounds, the clip bounds and the scale are recomputed from the new
                // size. postInvalidate then queues a redraw, which also works off the UI thread.
                clipView.updateImageBounds();
                clipView.updateClipBounds();
                clipView.updateScale();
                clipView.postInvalidate();
                return;
            }
            default: {
                // Differs from ClickDispatcher4Pending's default only in the first argument passed
                // to e0: 2 here, 1 there.
                TimePickerDialog dialog = (TimePickerDialog) this.target;
                dialog.e0(2, true, false, true);
                dialog.o0();
                return;
            }
        }
    }
}
