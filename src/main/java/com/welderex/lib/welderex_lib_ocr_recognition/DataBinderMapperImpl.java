/*
 * Turns a layout resource id and its inflated root view into the binding object of one of four
 * layouts, in two steps. A sparse table maps the resource id to a local id from 1 to 4, and the
 * switch on that local id then checks the root view's tag string before creating the matching Impl
 * binding. getLayoutId runs the reverse lookup from tag to resource id, convertBrIdToString names
 * binding variable ids, and collectDependencies lists the base-adapters mapper as a dependency.
 */
package com.welderex.lib.welderex_lib_ocr_recognition;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityOcrHistoryBindingImpl;
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityTranslationHomeBindingImpl;
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.LayoutTranslationChatSystemBindingImpl;
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.LayoutTranslationChatUserBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding mapper of the OCR module: turns a layout id plus the tag on the inflated root
 * view into the binding class of that layout. A layout it does not list yields null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, means a
   * layout this table does not list.
   */
  private static final int LAYOUT_ACTIVITYOCRHISTORY = 1;
  private static final int LAYOUT_ACTIVITYTRANSLATIONHOME = 2;
  private static final int LAYOUT_LAYOUTTRANSLATIONCHATSYSTEM = 3;
  private static final int LAYOUT_LAYOUTTRANSLATIONCHATUSER = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ocr_history, LAYOUT_ACTIVITYOCRHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translation_home, LAYOUT_ACTIVITYTRANSLATIONHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_translation_chat_system, LAYOUT_LAYOUTTRANSLATIONCHATSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_translation_chat_user, LAYOUT_LAYOUTTRANSLATIONCHATUSER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids fall through to the null at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A binding needs the tag that the layout's root carries, so a root without one is not from
      // a binding layout and fails here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYOCRHISTORY: {
          // The tag must match exactly, and a known layout with any other tag throws instead of
          // returning null.
          if ("layout/activity_ocr_history_0".equals(tag)) {
            return new ActivityOcrHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ocr_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSLATIONHOME: {
          if ("layout/activity_translation_home_0".equals(tag)) {
            return new ActivityTranslationHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_translation_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSLATIONCHATSYSTEM: {
          if ("layout/layout_translation_chat_system_0".equals(tag)) {
            return new LayoutTranslationChatSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_translation_chat_system is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSLATIONCHATUSER: {
          if ("layout/layout_translation_chat_user_0".equals(tag)) {
            return new LayoutTranslationChatUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_translation_chat_user is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root form, used for layouts with several root views, only checks the first root's
    // tag. None of the four layouts is mapped here, so it ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the binding step: a root tag string maps to the layout resource id,
    // and a null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is listed so that bindings of that library resolve alongside these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The binding variables of these layouts, under the ids their bindings use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0, _all, stands for every variable at once, and content and translation are the
      // variables these layouts bind.
      sKeys.put(0, "_all");
      sKeys.put(10, "content");
      sKeys.put(49, "translation");
    }
  }

  /**
   * Keyed by the same root tag strings that getDataBinder checks, so the two lookups must be kept
   * in step when a layout is added.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_ocr_history_0", R.layout.activity_ocr_history);
      sKeys.put("layout/activity_translation_home_0", R.layout.activity_translation_home);
      sKeys.put("layout/layout_translation_chat_system_0", R.layout.layout_translation_chat_system);
      sKeys.put("layout/layout_translation_chat_user_0", R.layout.layout_translation_chat_user);
    }
  }
}
