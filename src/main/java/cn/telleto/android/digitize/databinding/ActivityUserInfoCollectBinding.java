/*
 * Declares the views and five bindable variables of the user information page: the view model and
 * one LabelAdapter for each of the four lists. The setters are abstract so the subclass can mark a
 * dirty bit per variable and request a rebind. inflate and bind both go through DataBindingUtil,
 * which returns that subclass, and each getter just reads back its protected field.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.button.MaterialButton;

import welderex.app.LabelAdapter;
import welderex.app.UserLabelViewModel;

/**
 * Binding for R.layout.activity_user_info_collect: the four label lists (role, school stage,
 * grade, majors) with their adapters, and the view model whose options fill them.
 */
public abstract class ActivityUserInfoCollectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivInfoClose;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final RecyclerView rvUserRoleFirst;

  @NonNull
  public final RecyclerView rvUserRoleSecond;

  @NonNull
  public final RecyclerView rvUserRoleThird;

  @NonNull
  public final RecyclerView rvUserRoleFourth;

  @NonNull
  public final NestedScrollView svUserRoleRoot;

  @NonNull
  public final TextView tvUserRoleSubhint;

  /**
   * Each bindable field stays null until its setter runs; the subclass reads all of them at the
   * start of every rebind pass.
   */
  @Bindable
  protected UserLabelViewModel mVm;

  /**
   * The four adapter fields share one type, so each must be set through its own setter to reach
   * the right list. Role goes to the first list, child to the second, grade to the third and major
   * to the fourth.
   */
  @Bindable
  protected LabelAdapter mRoleAdapter;

  @Bindable
  protected LabelAdapter mChildAdapter;

  @Bindable
  protected LabelAdapter mGradeAdapter;

  @Bindable
  protected LabelAdapter mMajorAdapter;

  /**
   * _localFieldCount is the number of live data fields the subclass will watch; the view arguments
   * are kept as the public final fields.
   */
  protected ActivityUserInfoCollectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivInfoClose, MaterialButton materialButton,
      RecyclerView rvUserRoleFirst, RecyclerView rvUserRoleSecond, RecyclerView rvUserRoleThird,
      RecyclerView rvUserRoleFourth, NestedScrollView svUserRoleRoot, TextView tvUserRoleSubhint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInfoClose = ivInfoClose;
    this.materialButton = materialButton;
    this.rvUserRoleFirst = rvUserRoleFirst;
    this.rvUserRoleSecond = rvUserRoleSecond;
    this.rvUserRoleThird = rvUserRoleThird;
    this.rvUserRoleFourth = rvUserRoleFourth;
    this.svUserRoleRoot = svUserRoleRoot;
    this.tvUserRoleSubhint = tvUserRoleSubhint;
  }

  public abstract void setVm(@Nullable UserLabelViewModel vm);

  @Nullable
  public UserLabelViewModel getVm() {
    return mVm;
  }

  public abstract void setRoleAdapter(@Nullable LabelAdapter roleAdapter);

  @Nullable
  public LabelAdapter getRoleAdapter() {
    return mRoleAdapter;
  }

  public abstract void setChildAdapter(@Nullable LabelAdapter childAdapter);

  @Nullable
  public LabelAdapter getChildAdapter() {
    return mChildAdapter;
  }

  public abstract void setGradeAdapter(@Nullable LabelAdapter gradeAdapter);

  @Nullable
  public LabelAdapter getGradeAdapter() {
    return mGradeAdapter;
  }

  public abstract void setMajorAdapter(@Nullable LabelAdapter majorAdapter);

  @Nullable
  public LabelAdapter getMajorAdapter() {
    return mMajorAdapter;
  }

  @NonNull
  public static ActivityUserInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_user_info_collect, null, false);
  }

  public static ActivityUserInfoCollectBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
