// Stand-in for io.flutter.util.ViewUtils of the Flutter engine, which no package registry serves.
// Holds only the nested visitor type the app implements.
package io.flutter.util;

import android.view.View;

/** View helpers. */
public final class ViewUtils {
    /** Run on each view of a hierarchy; true stops the walk. */
    public interface ViewVisitor {
        boolean run(View view);
    }
}
