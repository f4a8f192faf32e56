/*
 * Holds the named views of the history layout as final fields, each assigned once by the
 * constructor. Its static inflate and bind helpers all go through DataBindingUtil, which asks the
 * module's mapper for the concrete binding of R.layout.activity_ocr_history.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.activity_ocr_history: the title bar (back, edit, delete and the auto-save
 * switch), the grid of saved recognitions with its empty view, and the edit bar.
 */
public abstract class ActivityOcrHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnEditAction;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout layoutEditBar;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat switchAutoSave;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and each view argument is kept in the
   * field of the same name.
   */
  protected ActivityOcrHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAction, ImageView btnBack, TextView btnEditAction, ImageView ivEdit, LinearLayout layoutEditBar, LinearLayout layoutEmpty, RecyclerView recyclerView, SwitchCompat switchAutoSave, TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.btnEditAction = btnEditAction;
    this.ivEdit = ivEdit;
    this.layoutEditBar = layoutEditBar;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.switchAutoSave = switchAutoSave;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static ActivityOcrHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and layout params from its XML are not
    // applied.
    return DataBindingUtil.inflate(inflater, R.layout.activity_ocr_history, null, false);
  }

  @NonNull
  public static ActivityOcrHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the root is added to the given parent.
    return DataBindingUtil.inflate(inflater, R.layout.activity_ocr_history, root, attachToRoot);
  }

  public static ActivityOcrHistoryBinding bind(@NonNull View view) {
    // The view must be a root inflated from this layout, because DataBindingUtil reads its tag
    // through the mapper's getLayoutId and refuses a view without this layout's tag.
    return DataBindingUtil.bind(view);
  }
}
