/*
 * Resolves layout resource ids and view tags to concrete ViewDataBinding classes for the androidx
 * data binding framework. getDataBinder first translates a resource id through layoutIds into a
 * small local number and switches on it. It then compares the root view's tag string to pick the
 * binding class, so a layout with a default and a large-land variant yields a different class per
 * variant. getLayoutId goes the other way, from a tag string back to a resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names bindable property ids through InnerBrLookup.
 * The three tables are static and filled once in static initializers, and collectDependencies
 * hands the framework two further mappers to consult alongside this one.
 */
package cn.telleto.android.digitize;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.databinding.ActivityChineseChallengeBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityCleanWebviewBindingBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityFuluCkxxBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityFuluClassifyBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityFuluStudyBindingImpl;
import cn.telleto.android.digitize.databinding.ActivitySceneImageShowBindingImpl;
import cn.telleto.android.digitize.databinding.ActivitySchoolBooksBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityUserInfoCollectBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentContentPageWebBgBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentContentPageWebBgBindingLargeLandImpl;
import cn.telleto.android.digitize.databinding.FragmentContentPageWebBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentFuluIndexBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentLayoutVipMemberBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentLayoutVipMemberBindingLargeLandImpl;
import cn.telleto.android.digitize.databinding.FragmentSuggestionBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentWebCleanLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.ItemFuluIndexBindingImpl;
import cn.telleto.android.digitize.databinding.ItemFuluIndexLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutBindingToolbarBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutBookVersionItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutChengyuCategoryItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutDialogWordShowChnBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutSceneImgDefBindingImpl;
import cn.telleto.android.digitize.databinding.SearchHistoryFragmentBindingImpl;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups here return null or 0 when an id or tag is unknown; getDataBinder throws only when a
 * layout it knows has a view with no tag, or with a tag that matches none of that layout's
 * variants.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps a layout resource id to its local index (1..111) used in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(111);

  static {
    // The local numbers are sparse (2, 4, 7, 8, ...), and each one must equal a case label in
    // getDataBinder; a number with no matching case passes the > 0 check there and still ends in
    // null.
    layoutIds.put(R.layout.activity_chinese_challenge, 2);
    layoutIds.put(R.layout.activity_clean_webview_binding, 4);
    layoutIds.put(R.layout.activity_fulu_ckxx, 7);
    layoutIds.put(R.layout.activity_fulu_classify, 8);
    layoutIds.put(R.layout.activity_fulu_study, 9);
    layoutIds.put(R.layout.activity_scene_image_show, 14);
    layoutIds.put(R.layout.activity_school_books, 15);
    layoutIds.put(R.layout.activity_user_info_collect, 17);
    layoutIds.put(R.layout.fragment_content_page_web, 26);
    // One entry covers both variants of this layout, because the variant is chosen later from the
    // view's tag, not from the resource id.
    layoutIds.put(R.layout.fragment_content_page_web_bg, 27);
    layoutIds.put(R.layout.fragment_fulu_index, 42);
    layoutIds.put(R.layout.fragment_layout_vip_member, 47);
    layoutIds.put(R.layout.fragment_suggestion, 57);
    layoutIds.put(R.layout.fragment_web_clean_layout, 59);
    layoutIds.put(R.layout.item_fulu_index, 63);
    layoutIds.put(R.layout.item_fulu_index_layout, 64);
    layoutIds.put(R.layout.layout_binding_toolbar, 73);
    layoutIds.put(R.layout.layout_book_version_item, 77);
    layoutIds.put(R.layout.layout_chengyu_category_item, 79);
    layoutIds.put(R.layout.layout_dialog_word_show_chn, 82);
    layoutIds.put(R.layout.layout_scene_img_def, 96);
    layoutIds.put(R.layout.search_history_fragment, 108);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so 0 means "not a layout of this mapper",
    // and no entry in the table uses 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required before any case is tried, so a view inflated without a binding tag
      // fails here even if its layout id is known.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Local numbers up to 50 are matched directly; any other value matches no case here and
      // falls through to the bucketed switch below. Inside a case, a tag mismatch throws instead
      // of returning null, since the id has already claimed the layout for this mapper.
      switch(localizedLayoutId) {
        case 2: {
          if ("layout/activity_chinese_challenge_0".equals(tag)) {
            return new ActivityChineseChallengeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chinese_challenge is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_clean_webview_binding_0".equals(tag)) {
            return new ActivityCleanWebviewBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clean_webview_binding is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_fulu_ckxx_0".equals(tag)) {
            return new ActivityFuluCkxxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fulu_ckxx is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/activity_fulu_classify_0".equals(tag)) {
            return new ActivityFuluClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fulu_classify is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/activity_fulu_study_0".equals(tag)) {
            return new ActivityFuluStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fulu_study is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/activity_scene_image_show_0".equals(tag)) {
            return new ActivitySceneImageShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_image_show is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/activity_school_books_0".equals(tag)) {
            return new ActivitySchoolBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_books is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/activity_user_info_collect_0".equals(tag)) {
            return new ActivityUserInfoCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info_collect is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/fragment_content_page_web_0".equals(tag)) {
            return new FragmentContentPageWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_page_web is invalid. Received: " + tag);
        }
        // Both variants share local number 27, and the tag records the resource folder the view
        // came from: "layout-large-land/..." yields the LargeLand class, plain "layout/..." the
        // default one.
        case 27: {
          // The two tag strings are distinct, so the order of these checks does not change which
          // class is returned.
          if ("layout-large-land/fragment_content_page_web_bg_0".equals(tag)) {
            return new FragmentContentPageWebBgBindingLargeLandImpl(component, view);
          }
          if ("layout/fragment_content_page_web_bg_0".equals(tag)) {
            return new FragmentContentPageWebBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_page_web_bg is invalid. Received: " + tag);
        }
        case 42: {
          if ("layout/fragment_fulu_index_0".equals(tag)) {
            return new FragmentFuluIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fulu_index is invalid. Received: " + tag);
        }
        // Same two-variant choice as case 27 with the checks in the other order, which gives the
        // same outcome because only one string can equal the tag.
        case 47: {
          if ("layout/fragment_layout_vip_member_0".equals(tag)) {
            return new FragmentLayoutVipMemberBindingImpl(component, view);
          }
          if ("layout-large-land/fragment_layout_vip_member_0".equals(tag)) {
            return new FragmentLayoutVipMemberBindingLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_layout_vip_member is invalid. Received: " + tag);
        }
      }
      // Numbers above 50 reach this block only after the first switch found no case for them.
      if(localizedLayoutId > 50) {
        // The offset from 51 picks a bucket of 50: 57 gives (57 - 51) / 50 = 0, the first inner
        // switch, and 108 gives 57 / 50 = 1, the second. Bucket 0 therefore holds 51..100 and
        // bucket 1 holds 101..150.
        int distanceLayoutId = localizedLayoutId - 51;
        switch(distanceLayoutId / 50) {
          case 0: {
            switch(localizedLayoutId) {
              case 57: {
                if ("layout/fragment_suggestion_0".equals(tag)) {
                  return new FragmentSuggestionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_suggestion is invalid. Received: " + tag);
              }
              case 59: {
                if ("layout/fragment_web_clean_layout_0".equals(tag)) {
                  return new FragmentWebCleanLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_web_clean_layout is invalid. Received: " + tag);
              }
              case 63: {
                if ("layout/item_fulu_index_0".equals(tag)) {
                  return new ItemFuluIndexBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_fulu_index is invalid. Received: " + tag);
              }
              case 64: {
                if ("layout/item_fulu_index_layout_0".equals(tag)) {
                  return new ItemFuluIndexLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_fulu_index_layout is invalid. Received: " + tag);
              }
              case 73: {
                if ("layout/layout_binding_toolbar_0".equals(tag)) {
                  return new LayoutBindingToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_binding_toolbar is invalid. Received: " + tag);
              }
              case 77: {
                if ("layout/layout_book_version_item_0".equals(tag)) {
                  return new LayoutBookVersionItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_book_version_item is invalid. Received: " + tag);
              }
              case 79: {
                if ("layout/layout_chengyu_category_item_0".equals(tag)) {
                  return new LayoutChengyuCategoryItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_chengyu_category_item is invalid. Received: " + tag);
              }
              case 82: {
                if ("layout/layout_dialog_word_show_chn_0".equals(tag)) {
                  return new LayoutDialogWordShowChnBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_dialog_word_show_chn is invalid. Received: " + tag);
              }
              case 96: {
                if ("layout/layout_scene_img_def_0".equals(tag)) {
                  return new LayoutSceneImgDefBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_scene_img_def is invalid. Received: " + tag);
              }
            }
            // Reached for a bucket-0 number with no case; the break leaves the outer switch and
            // the method returns null.
            break;
          }
          case 1: {
            switch(localizedLayoutId) {
              case 108: {
                if ("layout/search_history_fragment_0".equals(tag)) {
                  return new SearchHistoryFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_history_fragment is invalid. Received: " + tag);
              }
            }
            break;
          }
        }
      }
    }
    // Unknown resource ids (local number 0) and local numbers without a case both end here with
    // null.
    return null;
  }

  /**
   * Array form of getDataBinder, for a binding given several root views. A null or empty array
   * gives null; for a known layout only views[0]'s tag is read and a missing tag throws; every
   * other path returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view's tag to the layout resource id. The "layout/" and "layout-large-land/" tags
   * of one layout both give the same id. A null or unrecognised tag gives 0, the same absent value
   * layoutIds uses.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds Integer, so the null check below is needed; unboxing a missing entry straight
    // to int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a bindable id, e.g. 7 gives "click" and 21 gives "item"; an id
   * outside 0..53 gives null, since SparseArray.get returns null for an absent key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list and new mapper instances are built on every call; the list capacity of 2 matches
   * the two entries added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welderex.lib.welderex_lib_ocr_recognition.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds bindable property names keyed by the ids 0..53, with no gaps. As a nested class it is
   * initialised on first access to sKeys, not together with the outer class.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(54);

    static {
      // "_all" sits at id 0; the names after it run in alphabetical order with consecutive ids.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "auth");
      sKeys.put(3, "bgColor");
      sKeys.put(4, "check");
      sKeys.put(5, "checked");
      sKeys.put(6, "childAdapter");
      sKeys.put(7, "click");
      sKeys.put(8, "collect");
      sKeys.put(9, "config");
      sKeys.put(10, "content");
      sKeys.put(11, "count");
      sKeys.put(12, "data");
      sKeys.put(13, "defText");
      sKeys.put(14, "exampleAdapter");
      sKeys.put(15, "expand");
      sKeys.put(16, "fulu");
      sKeys.put(17, "gradeAdapter");
      sKeys.put(18, "icon");
      sKeys.put(19, "info");
      sKeys.put(20, "isLast");
      sKeys.put(21, "item");
      sKeys.put(22, "itemClick");
      sKeys.put(23, "languageType");
      sKeys.put(24, "lastPhase");
      sKeys.put(25, "majorAdapter");
      sKeys.put(26, "markClick");
      sKeys.put(27, "msg");
      sKeys.put(28, "name");
      sKeys.put(29, "parentVm");
      sKeys.put(30, "phase");
      sKeys.put(31, "pos");
      sKeys.put(32, "pronAdapter");
      sKeys.put(33, "roleAdapter");
      sKeys.put(34, "select");
      sKeys.put(35, "selected");
      sKeys.put(36, "selection");
      sKeys.put(37, "showDef");
      sKeys.put(38, "showFive");
      sKeys.put(39, "showFour");
      sKeys.put(40, "showOne");
      sKeys.put(41, "showThree");
      sKeys.put(42, "stars");
      sKeys.put(43, "strokeColor");
      sKeys.put(44, "subMsg");
      sKeys.put(45, "text");
      sKeys.put(46, "textColor");
      sKeys.put(47, "title");
      sKeys.put(48, "toolbarConfig");
      sKeys.put(49, "translate");
      sKeys.put(50, "underLine");
      sKeys.put(51, "vm");
      sKeys.put(52, "word");
      sKeys.put(53, "wordAdapter");
    }
  }

  /**
   * Maps tag strings to resource ids for getLayoutId. It holds 24 tags for 22 layouts, since two
   * layouts have a large-land variant whose tag maps to the same id. The strings mirror those
   * compared in getDataBinder, so a tag added in one place and not the other makes the two
   * directions disagree.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(114);

    static {
      sKeys.put("layout/activity_chinese_challenge_0", R.layout.activity_chinese_challenge);
      sKeys.put("layout/activity_clean_webview_binding_0", R.layout.activity_clean_webview_binding);
      sKeys.put("layout/activity_fulu_ckxx_0", R.layout.activity_fulu_ckxx);
      sKeys.put("layout/activity_fulu_classify_0", R.layout.activity_fulu_classify);
      sKeys.put("layout/activity_fulu_study_0", R.layout.activity_fulu_study);
      sKeys.put("layout/activity_scene_image_show_0", R.layout.activity_scene_image_show);
      sKeys.put("layout/activity_school_books_0", R.layout.activity_school_books);
      sKeys.put("layout/activity_user_info_collect_0", R.layout.activity_user_info_collect);
      sKeys.put("layout/fragment_content_page_web_0", R.layout.fragment_content_page_web);
      // The large-land tag and the default tag below point to the same resource id, matching the
      // shared local number 27 in layoutIds.
      sKeys.put("layout-large-land/fragment_content_page_web_bg_0", R.layout.fragment_content_page_web_bg);
      sKeys.put("layout/fragment_content_page_web_bg_0", R.layout.fragment_content_page_web_bg);
      sKeys.put("layout/fragment_fulu_index_0", R.layout.fragment_fulu_index);
      sKeys.put("layout/fragment_layout_vip_member_0", R.layout.fragment_layout_vip_member);
      // As above, both vip member tags resolve to one resource id, while getDataBinder still
      // builds a different class for each.
      sKeys.put("layout-large-land/fragment_layout_vip_member_0", R.layout.fragment_layout_vip_member);
      sKeys.put("layout/fragment_suggestion_0", R.layout.fragment_suggestion);
      sKeys.put("layout/fragment_web_clean_layout_0", R.layout.fragment_web_clean_layout);
      sKeys.put("layout/item_fulu_index_0", R.layout.item_fulu_index);
      sKeys.put("layout/item_fulu_index_layout_0", R.layout.item_fulu_index_layout);
      sKeys.put("layout/layout_binding_toolbar_0", R.layout.layout_binding_toolbar);
      sKeys.put("layout/layout_book_version_item_0", R.layout.layout_book_version_item);
      sKeys.put("layout/layout_chengyu_category_item_0", R.layout.layout_chengyu_category_item);
      sKeys.put("layout/layout_dialog_word_show_chn_0", R.layout.layout_dialog_word_show_chn);
      sKeys.put("layout/layout_scene_img_def_0", R.layout.layout_scene_img_def);
      sKeys.put("layout/search_history_fragment_0", R.layout.search_history_fragment);
    }
  }
}
