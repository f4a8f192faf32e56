/*
 * View binding for the stroke-word list item. inflate builds the layout, and bind finds the
 * divider and stroke-word text view by ID and wraps them with the root. If either view is missing,
 * bind throws, so callers get either a complete binding or an exception. getRoot gives the item
 * view.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class StrokeWordItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView strokeWord;

    public StrokeWordItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull TextView strokeWord) {
        this.rootView = rootView;
        this.divider = divider;
        this.strokeWord = strokeWord;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StrokeWordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so bind always receives the item root rather than the
        // parent. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.hdb_item_stroke_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StrokeWordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StrokeWordItemBinding bind(@NonNull View root) {
        // id always holds the ID being looked up, so the exception names the first missing view.
        // root must be a ConstraintLayout or the cast in the constructor call throws.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider != null) {
            id = R.id.tv_stroke_word;
            TextView strokeWord = (TextView) ViewBindings.findChildViewById(root, id);
            if (strokeWord != null) {
                return new StrokeWordItemBinding((ConstraintLayout) root, divider, strokeWord);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
