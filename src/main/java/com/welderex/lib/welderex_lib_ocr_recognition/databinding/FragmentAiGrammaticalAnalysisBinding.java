/*
 * Binds a sentence-analysis page inside a ScrollView: the sentence with its copy and read-aloud
 * buttons, two loading bars, the analysis and translation texts with their buttons, two lists, and
 * an included look-more layout. The inflate methods create the view unattached and pass it to
 * bind. bind finds thirteen children by id in field order, turning the included layout's root into
 * its own nested binding. The first missing id aborts the lookup with a NullPointerException that
 * names it.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welderex.widget.AppAudioPlayView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * A view binding class for the layout file fragment_ai_grammatical_analysis.xml: a sentence's analysis page: the sentence with its
 * copy and read-aloud buttons, the streamed grammar analysis, the streamed translation with its
 * buttons, the recommended grammar points with their "look more" switch, and the keywords.
 */
public final class FragmentAiGrammaticalAnalysisBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvMaxText;

  @NonNull
  public final ImageView ivSentenceCopyOrigin;

  /**
   * AppAudioPlayView is resolved by id like the plain views; a different class under this id fails
   * the cast in bind.
   */
  @NonNull
  public final AppAudioPlayView ivSentenceTtsOrigin;

  @NonNull
  public final ProgressBar skvGrammaticalAnalysisLoading;

  @NonNull
  public final TextView tvGrammaticalAnalysis;

  @NonNull
  public final ProgressBar skvTranslateLoading;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final ImageView ivSentenceCopy;

  @NonNull
  public final AppAudioPlayView ivSentenceTts;

  @NonNull
  public final RecyclerView rvRecommendTag;

  /**
   * Holds a nested binding for the included layout rather than a plain view, so its inner views
   * are reached through this field.
   */
  @NonNull
  public final LayoutLookMoreBinding includeMore;

  @NonNull
  public final RecyclerView rvKeyword;

  private FragmentAiGrammaticalAnalysisBinding(@NonNull ScrollView rootView, @NonNull TextView tvSentence, @NonNull TextView tvMaxText, @NonNull ImageView ivSentenceCopyOrigin, @NonNull AppAudioPlayView ivSentenceTtsOrigin, @NonNull ProgressBar skvGrammaticalAnalysisLoading, @NonNull TextView tvGrammaticalAnalysis, @NonNull ProgressBar skvTranslateLoading, @NonNull TextView tvTranslate, @NonNull ImageView ivSentenceCopy, @NonNull AppAudioPlayView ivSentenceTts, @NonNull RecyclerView rvRecommendTag, @NonNull LayoutLookMoreBinding includeMore, @NonNull RecyclerView rvKeyword) {
    this.rootView = rootView;
    this.tvSentence = tvSentence;
    this.tvMaxText = tvMaxText;
    this.ivSentenceCopyOrigin = ivSentenceCopyOrigin;
    this.ivSentenceTtsOrigin = ivSentenceTtsOrigin;
    this.skvGrammaticalAnalysisLoading = skvGrammaticalAnalysisLoading;
    this.tvGrammaticalAnalysis = tvGrammaticalAnalysis;
    this.skvTranslateLoading = skvTranslateLoading;
    this.tvTranslate = tvTranslate;
    this.ivSentenceCopy = ivSentenceCopy;
    this.ivSentenceTts = ivSentenceTts;
    this.rvRecommendTag = rvRecommendTag;
    this.includeMore = includeMore;
    this.rvKeyword = rvKeyword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiGrammaticalAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiGrammaticalAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the view is added below when attachToParent
    // is true, and a null parent with true throws at addView.
    View view = inflater.inflate(R.layout.fragment_ai_grammatical_analysis, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentAiGrammaticalAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when any lookup breaks out, the exception below
    // reports exactly that view.
    missingId: {
      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_max_text;
      TextView tvMaxText = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxText == null) {
        break missingId;
      }

      id = R.id.iv_sentence_copy_origin;
      ImageView ivSentenceCopyOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivSentenceCopyOrigin == null) {
        break missingId;
      }

      id = R.id.iv_sentence_tts_origin;
      // The generic lookup is checked against AppAudioPlayView at this assignment, so a wrongly
      // typed view throws ClassCastException here.
      AppAudioPlayView ivSentenceTtsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivSentenceTtsOrigin == null) {
        break missingId;
      }

      id = R.id.skv_grammatical_analysis_loading;
      // Both loading bars are looked up separately, one ahead of each text view they sit with in
      // field order.
      ProgressBar skvGrammaticalAnalysisLoading = ViewBindings.findChildViewById(rootView, id);
      if (skvGrammaticalAnalysisLoading == null) {
        break missingId;
      }

      id = R.id.tv_grammatical_analysis;
      TextView tvGrammaticalAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammaticalAnalysis == null) {
        break missingId;
      }

      id = R.id.skv_translate_loading;
      ProgressBar skvTranslateLoading = ViewBindings.findChildViewById(rootView, id);
      if (skvTranslateLoading == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.iv_sentence_copy;
      ImageView ivSentenceCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivSentenceCopy == null) {
        break missingId;
      }

      id = R.id.iv_sentence_tts;
      AppAudioPlayView ivSentenceTts = ViewBindings.findChildViewById(rootView, id);
      if (ivSentenceTts == null) {
        break missingId;
      }

      id = R.id.rv_recommend_tag;
      RecyclerView rvRecommendTag = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendTag == null) {
        break missingId;
      }

      id = R.id.include_more;
      // The include is looked up as a plain View by the id on its include tag, since its root type
      // belongs to the included layout.
      View includeMore = ViewBindings.findChildViewById(rootView, id);
      if (includeMore == null) {
        break missingId;
      }
      // The nested binding is built before rv_keyword is checked, so if that last view is missing
      // this nested binding is created and then discarded.
      LayoutLookMoreBinding binding_includeMore = LayoutLookMoreBinding.bind(includeMore);

      id = R.id.rv_keyword;
      RecyclerView rvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyword == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException; the nested binding
      // is stored in place of the included view.
      return new FragmentAiGrammaticalAnalysisBinding((ScrollView) rootView, tvSentence, tvMaxText, ivSentenceCopyOrigin, ivSentenceTtsOrigin, skvGrammaticalAnalysisLoading, tvGrammaticalAnalysis, skvTranslateLoading, tvTranslate, ivSentenceCopy, ivSentenceTts, rvRecommendTag, binding_includeMore, rvKeyword);
    }
    // Converts the failing id into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
