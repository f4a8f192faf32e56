package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * A view binding class for the layout file {@code layout_bookshelf_unlogin.xml}.
 *
 * <p> Instances of this class are created by invoking one of the {@code LayoutBookshelfUnloginBinding#inflate}
 * methods or {@code LayoutBookshelfUnloginBinding#bind}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class LayoutBookshelfUnloginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only reached from bind(), after tv_empty has been found.
   */
  private LayoutBookshelfUnloginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutBookshelfUnloginBinding} by inflating
   * {@code layout_bookshelf_unlogin.xml}.
   *
   * @param inflater The {@link android.view.LayoutInflater} used to inflate the binding layout.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static LayoutBookshelfUnloginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutBookshelfUnloginBinding} by inflating
   * {@code layout_bookshelf_unlogin.xml}.
   *
   * <p> The view hierarchy of the inflated layout will be attached to {@param parent} if
   * {@param attachToParent} is set to {@code true}.
   *
   * @param inflater The {@link android.view.LayoutInflater} used to inflate the binding layout.
   * @param parent The parent that the binding should be attached to.
   * @param attachToParent Determines if the inflated layout hierarchy should be attached to
   *     {@code parent}.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static LayoutBookshelfUnloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the parent still shapes the layout params.
    // The parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.layout_bookshelf_unlogin, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the inflated {@link View} with an instance of {@link LayoutBookshelfUnloginBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return An instance of the binding class.
   * @throws NullPointerException Thrown when a required view could not be found in
   *     {@param rootView}.
   */
  @NonNull
  public static LayoutBookshelfUnloginBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding the missing id, which feeds
    // the error message.
    missingId: {
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutBookshelfUnloginBinding((LinearLayout) rootView, tvEmpty);
    }
    // The resource name makes the exception identify exactly which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
