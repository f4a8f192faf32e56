/*
 * Marks a view structure node visible through a static helper method.
 */
package welderex.app;

import android.view.View;
import android.view.ViewStructure;

public final class ViewStructureHelper {
    public static void makeVisible(ViewStructure structure) {
        structure.setVisibility(View.VISIBLE);
    }
}
