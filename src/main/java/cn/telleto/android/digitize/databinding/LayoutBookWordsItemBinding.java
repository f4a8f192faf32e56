/*
 * Abstract binding for a word card in a book's word list. It exposes the layout's views as public
 * final fields, set once in the constructor. It also holds six bindable values: a collect flag,
 * definition text, the word data, a position, a pronunciation adapter and a count. Their setters
 * are left abstract so the concrete binding can mark each one dirty and request a rebind. The
 * static inflate and bind helpers resolve to layout_book_words_item, using the default binding
 * component when none is passed.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.pojo.DictWord;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.card.MaterialCardView;

public abstract class LayoutBookWordsItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFl;
  @NonNull
  public final ImageView ivWordCollect;
  @NonNull
  public final LinearLayout llSymbolContent;
  @NonNull
  public final MaterialCardView mcvWordRoot;
  @NonNull
  public final TextView symbol;
  @NonNull
  public final TextView symbolWord;
  @NonNull
  public final TextView tvWord;
  @NonNull
  public final AppCompatTextView wordDefineTv;
  @NonNull
  public final RecyclerView wordPronounceRv;

  /**
   * The concrete subclass supplies each view from the array mapBindings fills and passes 0 as
   * _localFieldCount, so no observable fields are watched.
   */
  public LayoutBookWordsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFl, ImageView ivWordCollect, LinearLayout llSymbolContent,
      MaterialCardView mcvWordRoot, TextView symbol, TextView symbolWord, TextView tvWord,
      AppCompatTextView wordDefineTv, RecyclerView wordPronounceRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFl = contentFl;
    this.ivWordCollect = ivWordCollect;
    this.llSymbolContent = llSymbolContent;
    this.mcvWordRoot = mcvWordRoot;
    this.symbol = symbol;
    this.symbolWord = symbolWord;
    this.tvWord = tvWord;
    this.wordDefineTv = wordDefineTv;
    this.wordPronounceRv = wordPronounceRv;
  }

  /**
   * Drives which collect icon is drawn; null is treated as false.
   */
  @Bindable
  protected Boolean mCollect;

  /**
   * A null or zero-length value is not shown blank: the concrete binding replaces it with a
   * placeholder string in a hint colour.
   */
  @Bindable
  protected CharSequence mDefText;

  /**
   * Supplies the word, its symbol, a familiarity level and the pronunciation list; null leaves all
   * four empty.
   */
  @Bindable
  protected DictWord mData;

  /**
   * Zero-based position, shown one-based next to mCount; null counts as zero.
   */
  @Bindable
  protected Integer mPos;

  /**
   * Installed on wordPronounceRv separately from the pronunciation list held in mData.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected Integer mCount;

  /**
   * Like every setter here, implementations store the field before requesting a rebind, so the
   * getter returns the new value before the views change.
   */
  public abstract void setCollect(@Nullable Boolean collect);

  @Nullable
  public Boolean getCollect() {
    return mCollect;
  }

  public abstract void setDefText(@Nullable CharSequence defText);

  @Nullable
  public CharSequence getDefText() {
    return mDefText;
  }

  public abstract void setData(@Nullable DictWord data);

  @Nullable
  public DictWord getData() {
    return mData;
  }

  public abstract void setPos(@Nullable Integer pos);

  @Nullable
  public Integer getPos() {
    return mPos;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return mCount;
  }

  @NonNull
  public static LayoutBookWordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so the attachToRoot flag is applied by inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBookWordsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookWordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookWordsItemBinding>inflateInternal(inflater, R.layout.layout_book_words_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutBookWordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is returned detached.
    return ViewDataBinding.<LayoutBookWordsItemBinding>inflateInternal(inflater, R.layout.layout_book_words_item, null, false, component);
  }

  public static LayoutBookWordsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBookWordsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from layout_book_words_item.
    return (LayoutBookWordsItemBinding)bind(component, view, R.layout.layout_book_words_item);
  }
}
