/*
 * Static wrappers for two platform calls: attaching persons to a shortcut builder, and turning on
 * a render node's compositing layer with no paint.
 */
package welderex.app;

import android.app.Person;
import android.content.pm.ShortcutInfo;
import android.graphics.RenderNode;

// 按系统 API 隔离的调用
public final class ApiCompat {

    public static void applyPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }

    public static void enableCompositingLayer(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(true, null);
    }
}
