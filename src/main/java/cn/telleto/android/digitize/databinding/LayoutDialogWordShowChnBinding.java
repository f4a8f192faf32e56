/*
 * Abstract data-binding base for the word popup layout. It stores the seven views handed over by
 * the generated subclass in public final fields and declares no variables. The only factory binds
 * an already inflated view under the default binding component.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Data-binding base for layout_dialog_word_show_chn: the word popup's headers (a character, or a
 * phrase), its "no result" line, its list of entries and its close button.
 */
public abstract class LayoutDialogWordShowChnBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabClose;

  @NonNull
  public final LinearLayout llHeaderPhrase;

  @NonNull
  public final LinearLayout llHeaderWord;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final AppCompatTextView tvParse;

  @NonNull
  public final AppCompatTextView tvWord;

  /**
   * The parameters arrive in the order of the subclass's binding slots 1 to 7.
   */
  protected LayoutDialogWordShowChnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabClose, LinearLayout llHeaderPhrase,
      LinearLayout llHeaderWord, RecyclerView recycleView, TextView tvNoResult,
      AppCompatTextView tvParse, AppCompatTextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabClose = fabClose;
    this.llHeaderPhrase = llHeaderPhrase;
    this.llHeaderWord = llHeaderWord;
    this.recycleView = recycleView;
    this.tvNoResult = tvNoResult;
    this.tvParse = tvParse;
    this.tvWord = tvWord;
  }

  public static LayoutDialogWordShowChnBinding bind(@NonNull View view) {
    // Passes the layout id so data binding builds the binding for this layout; the result is cast
    // to this type.
    return (LayoutDialogWordShowChnBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_dialog_word_show_chn);
  }
}
