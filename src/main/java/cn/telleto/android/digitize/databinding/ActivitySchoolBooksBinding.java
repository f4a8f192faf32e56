/*
 * Offers only creation. inflate builds the layout detached, with no parent, and bind wraps an
 * already inflated tree. Both are resolved by DataBindingUtil to the concrete subclass.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.activity_school_books: the course list page's root; it binds no views and
 * no variables.
 */
public abstract class ActivitySchoolBooksBinding extends ViewDataBinding {

  /**
   * The local field count is passed through unchanged; the subclass gives 0.
   */
  protected ActivitySchoolBooksBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySchoolBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_school_books, null, false);
  }

  public static ActivitySchoolBooksBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
