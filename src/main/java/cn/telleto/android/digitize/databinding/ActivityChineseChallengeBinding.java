/*
 * Declares the data-binding base for the Chinese challenge layout and exposes its FrameLayout web
 * container as flWebContent. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. They use the default binding component
 * unless the caller supplies one, and return an instance of a concrete subclass.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public abstract class ActivityChineseChallengeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flWebContent;

  /**
   * Subclasses pass the FrameLayout already resolved. The component, root and local field count go
   * to the ViewDataBinding base.
   */
  public ActivityChineseChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flWebContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flWebContent = flWebContent;
  }

  @NonNull
  public static ActivityChineseChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is whatever was last set through
    // setDefaultComponent, or null if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChineseChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChineseChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step, honouring root and
    // attachToRoot as LayoutInflater does.
    return ViewDataBinding.<ActivityChineseChallengeBinding>inflateInternal(inflater, R.layout.activity_chinese_challenge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChineseChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned binding's root is detached.
    return ViewDataBinding.<ActivityChineseChallengeBinding>inflateInternal(inflater, R.layout.activity_chinese_challenge, null, false, component);
  }

  public static ActivityChineseChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChineseChallengeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind creates the binding for this layout id from an existing view; the cast narrows
    // its ViewDataBinding result to this type.
    return (ActivityChineseChallengeBinding)bind(component, view, R.layout.activity_chinese_challenge);
  }
}
