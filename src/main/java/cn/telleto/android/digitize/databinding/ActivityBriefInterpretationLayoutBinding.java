/*
 * Wraps a layout of three rows, chinese, chinese_english and english, each a LinearLayout paired
 * with a check ImageView, under a LinearLayout root. Both inflate overloads end in bind, which
 * resolves all six children by id in a fixed order and throws on the first one absent. A built
 * instance therefore always holds all six views. The class itself keeps no selection state; it
 * only exposes the views.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class ActivityBriefInterpretationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chinese;

  @NonNull
  public final ImageView chineseCheck;

  @NonNull
  public final LinearLayout chineseEnglish;

  @NonNull
  public final ImageView chineseEnglishCheck;

  @NonNull
  public final LinearLayout english;

  @NonNull
  public final ImageView englishCheck;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityBriefInterpretationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chinese, @NonNull ImageView chineseCheck,
      @NonNull LinearLayout chineseEnglish, @NonNull ImageView chineseEnglishCheck,
      @NonNull LinearLayout english, @NonNull ImageView englishCheck) {
    this.rootView = rootView;
    this.chinese = chinese;
    this.chineseCheck = chineseCheck;
    this.chineseEnglish = chineseEnglish;
    this.chineseEnglishCheck = chineseEnglishCheck;
    this.english = english;
    this.englishCheck = englishCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBriefInterpretationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBriefInterpretationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root is returned; it is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_brief_interpretation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBriefInterpretationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below. The id last assigned
    // identifies which view was missing.
    missingId: {
      // Lookup order decides the error message. If both chinese and english are missing, the
      // exception names chinese because it is checked first.
      id = R.id.chinese;
      LinearLayout chinese = ViewBindings.findChildViewById(rootView, id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.chinese_check;
      ImageView chineseCheck = ViewBindings.findChildViewById(rootView, id);
      if (chineseCheck == null) {
        break missingId;
      }

      id = R.id.chinese_english;
      LinearLayout chineseEnglish = ViewBindings.findChildViewById(rootView, id);
      if (chineseEnglish == null) {
        break missingId;
      }

      id = R.id.chinese_english_check;
      ImageView chineseEnglishCheck = ViewBindings.findChildViewById(rootView, id);
      if (chineseEnglishCheck == null) {
        break missingId;
      }

      id = R.id.english;
      LinearLayout english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.english_check;
      ImageView englishCheck = ViewBindings.findChildViewById(rootView, id);
      if (englishCheck == null) {
        break missingId;
      }

      // Only reached with all six views found. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityBriefInterpretationLayoutBinding((LinearLayout) rootView, chinese,
          chineseCheck, chineseEnglish, chineseEnglishCheck, english, englishCheck);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
