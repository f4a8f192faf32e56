/*
 * Concrete binding for the version item, with a card as root and one text view. Setting name or
 * select stores the value, ORs a dirty bit and requests a rebind. executeBindings later takes and
 * clears the bits under the lock and updates only the views whose inputs changed. Bit 0x1 is
 * select, 0x2 is name and 0x4 means everything; the constructor sets 0x4 through invalidateAll so
 * the first pass fills every view.
 */
package cn.telleto.android.digitize.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.card.MaterialCardView;

public class LayoutBookVersionItemBindingImpl extends LayoutBookVersionItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No included layouts and no id-only views, so mapBindings fills just the two tagged views.
    sViewsWithIds = null;
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final MaterialCardView mboundView0;
  @NonNull
  private final TextView mboundView1;

  public LayoutBookVersionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 is the card root, index 1 is the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutBookVersionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (MaterialCardView) bindings[0];
    // Clears the tag once mapBindings has resolved the view into its slot.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is part of both masks tested later (0x5 for select, 0x6 for name), so a full
        // invalidation repaints colours and text together.
        mDirtyFlags = 0x4L;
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
      // These ids match the ones each setter passes to notifyPropertyChanged; any other id leaves
      // the state untouched and returns false.
      if (34 == variableId) {
        setSelect((Boolean) variable);
      }
      else if (28 == variableId) {
        setName((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setSelect(@Nullable Boolean Select) {
    this.mSelect = Select;
    synchronized(this) {
      // The lock is needed because executeBindings reads and clears the same field.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }
  @Override
  public void setName(@Nullable String Name) {
    this.mName = Name;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields and this never asks for a
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Bits are cleared before the views are touched, so a setter called during this pass keeps
      // its bit for the next one.
      mDirtyFlags = 0;
    }
    Boolean select = mSelect;
    String name = mName;
    int mboundView0Int0View0Int = 0;
    int mboundView1Int0View1Int = 0;
    boolean dataBindingUtilSafeUnboxSelect = false;

    if ((dirtyFlags & 0x5L) != 0) {
    // safeUnbox turns a null select into false, so null is drawn as unselected: card color
    // font_30p999 and text font_787878, while true gives color_3aafff and base_white.
    dataBindingUtilSafeUnboxSelect = ViewDataBinding.safeUnbox(select);
    if((dirtyFlags & 0x5L) != 0) {
      if(dataBindingUtilSafeUnboxSelect) {
        dirtyFlags |= 0x10L;
        dirtyFlags |= 0x40L;
      }
      else {
        dirtyFlags |= 0x8L;
        dirtyFlags |= 0x20L;
      }
    }

    // card background and text colour follow the selection state
    mboundView0Int0View0Int = ViewDataBinding.getColorFromResource(mboundView0, dataBindingUtilSafeUnboxSelect ? R.color.color_3aafff : R.color.font_30p999);
    mboundView1Int0View1Int = ViewDataBinding.getColorFromResource(mboundView1, dataBindingUtilSafeUnboxSelect ? R.color.base_white : R.color.font_787878);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.mboundView0.setCardBackgroundColor(mboundView0Int0View0Int);
        this.mboundView1.setTextColor(mboundView1Int0View1Int);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // Runs only when name changed or on a full invalidation; a change to select alone leaves
        // the text as it is.
        TextViewBindingAdapter.setText(this.mboundView1, name);
    }
  }
}
