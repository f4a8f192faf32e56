/*
 * Abstract data-binding base for a scene word label. It holds the bound WordSubItem and the word
 * text view, and leaves setData to the generated subclass. Both inflate overloads and bind go
 * through DataBindingUtil, which picks the concrete class from the layout id.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.pojo.SceneImageRectInfo.WordSubItem;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.layout_scene_img_def: one word of a scene picture (data).
 */
public abstract class LayoutSceneImgDefBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSceneWord;

  @Bindable
  protected WordSubItem mData;

  protected LayoutSceneImgDefBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSceneWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSceneWord = tvSceneWord;
  }

  /**
   * The implementation stores the item and schedules a rebind that shows its word in tvSceneWord.
   */
  public abstract void setData(@Nullable WordSubItem data);

  @Nullable
  public WordSubItem getData() {
    return mData;
  }

  @NonNull
  public static LayoutSceneImgDefBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the root.
    return DataBindingUtil.inflate(inflater, R.layout.layout_scene_img_def, null, false);
  }

  @NonNull
  public static LayoutSceneImgDefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout, with the parent and the attachment flag passed straight through.
    return DataBindingUtil.inflate(inflater, R.layout.layout_scene_img_def, root, attachToRoot);
  }

  public static LayoutSceneImgDefBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
