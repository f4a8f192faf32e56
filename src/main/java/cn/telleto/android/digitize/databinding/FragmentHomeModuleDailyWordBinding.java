/*
 * Inflates the fragment_home_module_daily_word layout under a LinearLayout root and finds eight
 * child views by id: two ImageViews, a LinearLayout, four TextViews and a RecyclerView. Creation
 * runs inflate, then bind, then the private constructor, and bind returns only when every lookup
 * succeeds. Lookups stop at the first absent id, which is resolved to a resource name and thrown
 * in a NullPointerException, so callers never receive a binding with null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class FragmentHomeModuleDailyWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llWord;

  @NonNull
  public final TextView tvDailyWordTitle;

  @NonNull
  public final TextView tvWordDef;

  @NonNull
  public final TextView tvWordKey;

  @NonNull
  public final TextView tvWordPinyin;

  @NonNull
  public final RecyclerView wordTypeRecycleView;

  private FragmentHomeModuleDailyWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivSetting, @NonNull LinearLayout llWord,
      @NonNull TextView tvDailyWordTitle, @NonNull TextView tvWordDef,
      @NonNull TextView tvWordKey, @NonNull TextView tvWordPinyin,
      @NonNull RecyclerView wordTypeRecycleView) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.ivSetting = ivSetting;
    this.llWord = llWord;
    this.tvDailyWordTitle = tvDailyWordTitle;
    this.tvWordDef = tvWordDef;
    this.tvWordKey = tvWordKey;
    this.tvWordPinyin = tvWordPinyin;
    this.wordTypeRecycleView = wordTypeRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeModuleDailyWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without
    // LayoutParams from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeModuleDailyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_module_daily_word, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeModuleDailyWordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order here decides the message. If iv_refresh and iv_setting exist but ll_word does not,
    // id ends as R.id.ll_word and the views after it are never searched.
    missingId: {
      id = R.id.iv_refresh;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when nothing below carries the id.
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_word;
      LinearLayout llWord = ViewBindings.findChildViewById(rootView, id);
      if (llWord == null) {
        break missingId;
      }

      id = R.id.tv_daily_word_title;
      TextView tvDailyWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyWordTitle == null) {
        break missingId;
      }

      id = R.id.tv_word_def;
      TextView tvWordDef = ViewBindings.findChildViewById(rootView, id);
      if (tvWordDef == null) {
        break missingId;
      }

      id = R.id.tv_word_key;
      TextView tvWordKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWordKey == null) {
        break missingId;
      }

      id = R.id.tv_word_pinyin;
      TextView tvWordPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvWordPinyin == null) {
        break missingId;
      }

      id = R.id.word_type_recycle_view;
      RecyclerView wordTypeRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (wordTypeRecycleView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast of the root throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentHomeModuleDailyWordBinding((LinearLayout) rootView, ivRefresh, ivSetting,
          llWord, tvDailyWordTitle, tvWordDef, tvWordKey, tvWordPinyin, wordTypeRecycleView);
    }
    // The block label and this local share the name missingId, but labels and variables live in
    // separate namespaces. Here the local holds the resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
