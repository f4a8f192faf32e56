/*
 * Declares the typed views and bindable variables of the scene picture screen, leaving the setters
 * abstract so a subclass can record which variable changed and schedule a rebind. Callers get an
 * instance from inflate or bind, both of which go through DataBindingUtil, and then set vm,
 * adapter and click. The getters only read back the protected fields.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel;
import cn.telleto.android.digitize.pojo.SceneImageRectInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import com.welderex.image.zoom.ui.WelderexZoomImageView;
import welderex.app.SceneImageItemBinder;

/**
 * Binding for R.layout.activity_scene_image_show: the zoomable scene picture with its close and
 * list buttons, the word list (adapter, filled from vm.sceneInfo) with the definition, and the
 * loading and reload views.
 */
public abstract class ActivitySceneImageShowBinding extends ViewDataBinding {
  @NonNull
  public final WelderexZoomImageView imageContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llSceneWords;

  @NonNull
  public final RecyclerView rvSceneWords;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvSceneDef;

  /**
   * The bindable fields are written by the subclass's setters. A getter returns whatever was last
   * set, or null before any set.
   */
  @Bindable
  protected SceneImageViewModel mVm;

  @Bindable
  protected SceneImageItemBinder mAdapter;

  /**
   * Typed as Object, so setClick accepts any value without a cast.
   */
  @Bindable
  protected Object mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the remaining arguments are stored as the public view fields.
   */
  protected ActivitySceneImageShowBinding(Object _bindingComponent, View _root, int _localFieldCount, WelderexZoomImageView imageContent, ImageView ivClose, ImageView ivList, LinearLayout llLoading, LinearLayout llSceneWords, RecyclerView rvSceneWords, TextView tvLoading, TextView tvReload, TextView tvSceneDef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContent = imageContent;
    this.ivClose = ivClose;
    this.ivList = ivList;
    this.llLoading = llLoading;
    this.llSceneWords = llSceneWords;
    this.rvSceneWords = rvSceneWords;
    this.tvLoading = tvLoading;
    this.tvReload = tvReload;
    this.tvSceneDef = tvSceneDef;
  }

  public abstract void setVm(@Nullable SceneImageViewModel vm);

  @Nullable
  public SceneImageViewModel getVm() {
    return mVm;
  }

  public abstract void setAdapter(@Nullable SceneImageItemBinder adapter);

  @Nullable
  public SceneImageItemBinder getAdapter() {
    return mAdapter;
  }

  public abstract void setClick(@Nullable Object click);

  @Nullable
  public Object getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySceneImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_scene_image_show, null, false);
  }

  @NonNull
  public static ActivitySceneImageShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_scene_image_show, root, attachToRoot);
  }

  /**
   * Works on a view tree already inflated from this layout, which is where DataBindingUtil finds
   * the binding to create.
   */
  public static ActivitySceneImageShowBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
