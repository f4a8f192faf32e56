package welderex.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the video player's definition panel (the view R.id.ll_definition_content of
 * R.layout.module_media_layout_video_player_view): its root, shown or hidden by the player's controls.
 */
public final class DefinitionContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    private DefinitionContentBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static DefinitionContentBinding bind(@NonNull View view) {
        return new DefinitionContentBinding((LinearLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
