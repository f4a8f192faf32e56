/*
 * Concrete binding for the word card. Each of the six setters stores its value, ORs one dirty bit
 * and requests a rebind: collect 0x1, defText 0x2, data 0x4, pos 0x8, adapter 0x10, count 0x20.
 * Bit 0x40 marks a full rebind and is set by invalidateAll from the constructor. executeBindings
 * snapshots and clears the bits, derives drawables, colours and strings only for the groups whose
 * bits are set, then pushes them into the views. Font setup runs only on a full rebind.
 */
package cn.telleto.android.digitize.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.pojo.DictWord;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.card.MaterialCardView;

import welderex.app.BindingUtils;
import welderex.app.TextViewBindings;
import welderex.app.VisibilityBindings;

import java.util.List;

public class LayoutBookWordsItemBindingImpl extends LayoutBookWordsItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids but no expressions take slots 8 to 10, so the constructor reads them
    // from the same array as the tagged views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mcv_word_root, 8);
    sViewsWithIds.put(R.id.ll_symbol_content, 9);
    sViewsWithIds.put(R.id.content_fl, 10);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public LayoutBookWordsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: 0 to 7 hold tagged views and 8 to 10 the id-only views listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LayoutBookWordsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must match the view's slot in the layout, for example 7 is the collect icon, 5
    // the pronunciation list and 2 the word text; a mismatch fails at the casts.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[10]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[9]
        , (MaterialCardView) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (AppCompatTextView) bindings[6]
        , (RecyclerView) bindings[5]
        );
    this.ivWordCollect.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.symbol.setTag(null);
    this.symbolWord.setTag(null);
    this.tvWord.setTag(null);
    this.wordDefineTv.setTag(null);
    this.wordPronounceRv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is contained in every mask tested in executeBindings (0x41, 0x42, 0x44, 0x68, 0x50
        // and 0x40 itself), so a full invalidation recomputes every view.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Each id matches the one its setter passes to notifyPropertyChanged; unknown ids change
      // nothing and return false.
      if (8 == variableId) {
        setCollect((Boolean) variable);
      }
      else if (13 == variableId) {
        setDefText((CharSequence) variable);
      }
      else if (12 == variableId) {
        setData((DictWord) variable);
      }
      else if (31 == variableId) {
        setPos((Integer) variable);
      }
      else if (1 == variableId) {
        setAdapter((RecyclerView.Adapter) variable);
      }
      else if (11 == variableId) {
        setCount((Integer) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setCollect(@Nullable Boolean Collect) {
    this.mCollect = Collect;
    synchronized(this) {
      // Locked because executeBindings reads and clears the same field.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public void setDefText(@Nullable CharSequence DefText) {
    this.mDefText = DefText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setData(@Nullable DictWord Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setPos(@Nullable Integer Pos) {
    this.mPos = Pos;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }
  @Override
  public void setAdapter(@Nullable RecyclerView.Adapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setCount(@Nullable Integer Count) {
    this.mCount = Count;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so field changes never mark anything dirty here.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing before the views are touched keeps any bit set by a setter during this pass for
      // the next pass.
      mDirtyFlags = 0;
    }
    Boolean collect = mCollect;
    CharSequence defText = mDefText;
    DictWord data = mData;
    Integer pos = mPos;
    RecyclerView.Adapter adapter = mAdapter;
    Integer count = mCount;
    Drawable collectDrawable = null;
    boolean defTextEmpty = false;
    int wordDefineTvColor = 0;
    List<DictWord.DictPronounce> dataDictPronList = null;
    int dataFamiliar = 0;
    boolean symbolWordVisible = false;
    boolean familiarMaster = false;
    String pronounceSymbol = null;
    String dataWord = null;
    String dataSymbol = null;
    String pageText = null;
    int learningColor = 0;
    int tvWordColor = 0;

    if ((dirtyFlags & 0x41L) != 0) {
      // safeUnbox maps null to false, so a missing collect flag shows ic_collect_unselect.
      boolean collectSelected = ViewDataBinding.safeUnbox(collect);
      if((dirtyFlags & 0x41L) != 0) {
        if(collectSelected) {
          dirtyFlags |= 0x10000L;
        }
        else {
          dirtyFlags |= 0x8000L;
        }
      }
      collectDrawable = AppCompatResources.getDrawable(ivWordCollect.getContext(),
          collectSelected ? R.drawable.ic_collect_selected : R.drawable.ic_collect_unselect);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      // Null and zero length count as empty. For example, "" gives color_collection_hint and later
      // the none_of_def text, while any non-empty text keeps its value and gets word_def_text.
      defTextEmpty = (defText != null ? defText.length() : 0) == 0;
      if((dirtyFlags & 0x42L) != 0) {
        if(defTextEmpty) {
          dirtyFlags |= 0x100L;
          dirtyFlags |= 0x4000L;
        }
        else {
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x2000L;
        }
      }
      wordDefineTvColor = ViewDataBinding.getColorFromResource(wordDefineTv,
          defTextEmpty ? R.color.color_collection_hint : R.color.word_def_text);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // With null data, the word, symbol and list stay null and familiarity stays 0. symbolWord is
      // then hidden, the word gets font_color_main, and the pronunciation list receives null.
      if (data != null) {
        dataWord = data.getWord();
        dataSymbol = data.getSymbol();
        dataFamiliar = data.getFamiliar();
        dataDictPronList = data.getPron();
      }
      symbolWordVisible = dataSymbol != null;
      // Level 4 chooses the master colour; any other level sets bit 0x800 so the learning check
      // below runs.
      familiarMaster = dataFamiliar == 4;
      if((dirtyFlags & 0x44L) != 0) {
        if(familiarMaster) {
          dirtyFlags |= 0x1000L;
        }
        else {
          dirtyFlags |= 0x800L;
        }
      }
      // the first pronunciation's symbol is shown above the word
      DictWord.DictPronounce firstPronounce = dataDictPronList != null && !dataDictPronList.isEmpty() ? dataDictPronList.get(0) : null;
      pronounceSymbol = firstPronounce != null ? firstPronounce.getSymbol() : null;
    }
    if ((dirtyFlags & 0x68L) != 0) {
      // Position is shown one-based: pos 2 with count 10 formats card_page with 3 and 10. A null
      // pos becomes 0 and shows as 1, while count is passed as it is, even if null.
      pageText = mboundView1.getResources().getString(R.string.card_page,
          ViewDataBinding.safeUnbox(pos) + 1, count);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      if (defTextEmpty) {
        defText = wordDefineTv.getResources().getString(R.string.none_of_def);
      }
    }
    else {
      // defText is only applied under mask 0x42, so clearing it here has no effect on the views.
      defText = null;
    }
    if ((dirtyFlags & 0x800L) != 0) {
      // Bit 0x800 is set only for data that is not at level 4. Traced: level 3 gives
      // color_review_learning, while level 1 or 0 gives font_color_main.
      boolean familiarLearning = dataFamiliar > 1;
      if((dirtyFlags & 0x800L) != 0) {
        if(familiarLearning) {
          dirtyFlags |= 0x400L;
        }
        else {
          dirtyFlags |= 0x200L;
        }
      }
      learningColor = ViewDataBinding.getColorFromResource(tvWord,
          familiarLearning ? R.color.color_review_learning : R.color.font_color_main);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // Level 4 uses color_review_master; every other level reuses learningColor from the step
      // above.
      tvWordColor = familiarMaster ? ViewDataBinding.getColorFromResource(tvWord, R.color.color_review_master) : learningColor;
    }
    if ((dirtyFlags & 0x41L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.ivWordCollect, collectDrawable);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, pageText);
    }
    if ((dirtyFlags & 0x44L) != 0) {
        // The pronunciation symbol, word symbol and word go through TextViewBindings.setHtmlText,
        // and symbolWord is visible only when the data has a non-null symbol.
        TextViewBindings.setHtmlText(this.symbol, pronounceSymbol);
        TextViewBindings.setHtmlText(this.symbolWord, dataSymbol);
        VisibilityBindings.setVisibility(this.symbolWord, symbolWordVisible);
        TextViewBindings.setHtmlText(this.tvWord, dataWord);
        this.tvWord.setTextColor(tvWordColor);
        // Runs only when the data changed or on a full rebind, so changing the adapter alone does
        // not resend the list.
        BindingUtils.setRecyclerData(this.wordPronounceRv, dataDictPronList);
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Only on a full rebind, so font paths are set once per invalidation rather than on every
        // data change.
        TextViewBindings.initTextViewFontPath(this.symbol);
        TextViewBindings.initTextViewFontPath(this.symbolWord);
        TextViewBindings.initTextViewFontPath(this.tvWord);
        TextViewBindings.initTextViewFontPath(this.wordDefineTv);
    }
    if ((dirtyFlags & 0x42L) != 0) {
        // defText here is either the caller's text or the none_of_def placeholder, with the colour
        // chosen by the same empty test.
        TextViewBindingAdapter.setText(this.wordDefineTv, defText);
        this.wordDefineTv.setTextColor(wordDefineTvColor);
    }
    if ((dirtyFlags & 0x50L) != 0) {
        // Runs when the adapter changed or on a full rebind, independent of the list update under
        // mask 0x44.
        BindingUtils.setAdapter(this.wordPronounceRv, adapter);
    }
  }
}
