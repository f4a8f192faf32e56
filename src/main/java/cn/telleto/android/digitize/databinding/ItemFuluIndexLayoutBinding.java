/*
 * Typed binding for the item_fulu_index_layout view tree. It exposes ten views by id, an image, an
 * audio play view and eight text views, plus three bindable values, a BianxiWordInfo and two
 * Booleans. A subclass implements the setters and turns these values into view state. The inflate
 * and bind overloads without a component pass DataBindingUtil's default component on to the
 * overload that does the work.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.pojo.BianxiWordInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.widget.AppAudioPlayView;

public abstract class ItemFuluIndexLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final AppAudioPlayView sivExampleSound;

  @NonNull
  public final AppCompatTextView tvDefine;

  @NonNull
  public final AppCompatTextView tvExamDef;

  @NonNull
  public final AppCompatTextView tvExamPinyin;

  @NonNull
  public final AppCompatTextView tvExamSentence;

  @NonNull
  public final AppCompatTextView tvExamWord;

  @NonNull
  public final AppCompatTextView tvKey;

  @NonNull
  public final AppCompatTextView tvParentKey;

  @NonNull
  public final AppCompatTextView tvPos;

  /**
   * Set by setInfo; the subclass reads its getters to fill the text views and pick colors and
   * visibility.
   */
  @Bindable
  protected BianxiWordInfo mInfo;

  /**
   * Null here is treated by the subclass's binding pass the same as false.
   */
  @Bindable
  protected Boolean mAuth;

  @Bindable
  protected Boolean mShowDef;

  /**
   * Views arrive already found by the subclass and are kept in final fields, so callers can reach
   * them directly, for instance the audio view, which the subclass's executeBindings does not
   * touch.
   */
  public ItemFuluIndexLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPoint, AppAudioPlayView sivExampleSound, AppCompatTextView tvDefine,
      AppCompatTextView tvExamDef, AppCompatTextView tvExamPinyin,
      AppCompatTextView tvExamSentence, AppCompatTextView tvExamWord, AppCompatTextView tvKey,
      AppCompatTextView tvParentKey, AppCompatTextView tvPos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPoint = ivPoint;
    this.sivExampleSound = sivExampleSound;
    this.tvDefine = tvDefine;
    this.tvExamDef = tvExamDef;
    this.tvExamPinyin = tvExamPinyin;
    this.tvExamSentence = tvExamSentence;
    this.tvExamWord = tvExamWord;
    this.tvKey = tvKey;
    this.tvParentKey = tvParentKey;
    this.tvPos = tvPos;
  }

  public abstract void setInfo(@Nullable BianxiWordInfo info);

  @Nullable
  public BianxiWordInfo getInfo() {
    return mInfo;
  }

  public abstract void setAuth(@Nullable Boolean auth);

  @Nullable
  public Boolean getAuth() {
    return mAuth;
  }

  public abstract void setShowDef(@Nullable Boolean showDef);

  @Nullable
  public Boolean getShowDef() {
    return mShowDef;
  }

  @NonNull
  public static ItemFuluIndexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFuluIndexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches; the caller adds the root view to a container.
    return ViewDataBinding.<ItemFuluIndexLayoutBinding>inflateInternal(inflater, R.layout.item_fulu_index_layout, null, false, component);
  }

  @NonNull
  public static ItemFuluIndexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFuluIndexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root right away; root may be null only
    // when attachToRoot is false.
    return ViewDataBinding.<ItemFuluIndexLayoutBinding>inflateInternal(inflater, R.layout.item_fulu_index_layout, root, attachToRoot, component);
  }

  public static ItemFuluIndexLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFuluIndexLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_fulu_index_layout.
    return (ItemFuluIndexLayoutBinding)bind(component, view, R.layout.item_fulu_index_layout);
  }
}
