/*
 * Click listener whose action is picked by an integer type, with two stored objects cast to the
 * classes each branch needs. Type 0 hides the home screen's probation view and saves midnight of
 * the current day as the last-shown time. Type 1 marks the photo editor hint as dismissed and
 * hides its layout. Any other type forwards the click, with the holder's absolute adapter
 * position, to the host's item listener when one is set.
 */
package welderex.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.home.ui.HomeMainFragment;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityPhotoEditorBinding;
import com.welderex.lib.ocr.PhotoEditorActivity;

import java.util.Calendar;

import kotlin.reflect.KProperty;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int type;

    public final Object first;

    public final Object second;

    public ViewClickListener2(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Every value other than 0 or 1 reaches the default branch, so first must then be an
        // AdapterHost and second a ViewHolder.
        switch (this.type) {
            case 0:
                HomeMainFragment this$0 = (HomeMainFragment) this.first;
                PreferenceDelegate lastShowExpTs$delegate = (PreferenceDelegate) this.second;
                KProperty<Object>[] kPropertyArr = HomeMainFragment.propertyDelegates;
                lt1.g(this$0, "this$0");
                lt1.g(lastShowExpTs$delegate, "$lastShowExpTs$delegate");
                View probationView = this$0.probationView;
                if (probationView != null) {
                    probationView.setVisibility(8);
                }
                // Midnight of the current day
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND in the
                // default time zone; a click at 15:42 saves 00:00 of that date.
                instance.set(11, 0);
                instance.set(13, 0);
                instance.set(12, 0);
                instance.set(14, 0);
                lastShowExpTs$delegate.setValue(HomeMainFragment.propertyDelegates[1], instance.getTimeInMillis());
                return;
            case 1:
                PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) this.first;
                ActivityPhotoEditorBinding this_with = (ActivityPhotoEditorBinding) this.second;
                lt1.g(photoEditorActivity, "this$0");
                lt1.g(this_with, "$this_with");
                KProperty<Object> property = PhotoEditorActivity.DELEGATED_PROPERTIES[0];
                Boolean bool = Boolean.TRUE;
                photoEditorActivity.hintDismissedDelegate.setValue(photoEditorActivity, property, bool);
                this_with.hintLayout.setVisibility(8);
                return;
            default:
                AdapterHost adapterHost = (AdapterHost) this.first;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.second;
                lt1.g(adapterHost, "this$0");
                lt1.g(holder, "$holder");
                ItemClickSupport.OnItemClickListener listener = adapterHost.onItemClickListener;
                if (listener != null) {
                    // The position is read at click time, not stored, so it reflects moves made
                    // after this listener was created.
                    int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
                    lt1.f(view, "it");
                    listener.onItemClick(absoluteAdapterPosition, view);
                    return;
                }
                return;
        }
    }
}
