// Lines of DataBinderMapperImpl.java (verbatim) for the layouts whose binding classes are not
// written yet; kept out of the build (excluded-sources.txt). Each goes back when its …BindingImpl exists.
import cn.telleto.android.digitize.databinding.ActivityActivateByCodeBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityCleanWebviewBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityCollectionWordLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityDetailExplainWebBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityLayoutVoiceFollowReadingBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityMyCollectionBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityReadFlutterContentBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityReviewStudyBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityTimestampWebviewBindingImpl;
import cn.telleto.android.digitize.databinding.ActivityWordExamBindingImpl;
import cn.telleto.android.digitize.databinding.CommonDialogLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.CommonImageDialogLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.DialogTikuzhanAdPopupBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentBottomHistoryBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentBottomIndexBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentBottomSuggestionBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentCollectionListBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentContentPageWebCardBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentCreateBookPlanBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentDetailExplainBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentDialogBookVersionSelectBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentDialogPlainTextDisplayBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentDialogQuizSelectSettingBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentDictIndexBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentExamDetailCardBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentExamMultiInputBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentExamSelectionsBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentExamWordDetailBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentFuluCkxxListBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentFuluContentListBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentFuluImageBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentGlobalSearchSuggestionBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentHomeColumnLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentHomeFuluListBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentHomeModuleMemorizeWordBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSchoolBookSelectBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSchoolBookSelectDialogBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSchoolBookUnitsBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSchoolBookWordsBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSchoolUnitPadBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSimpleComposeBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSimpleNestedComposeBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSingleBihuaWebBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentSourceListTeacherBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentTranslationBindingImpl;
import cn.telleto.android.digitize.databinding.FragmentWorklistParentBindingImpl;
import cn.telleto.android.digitize.databinding.HomeStudyColumnsItemDailyTikuzhanLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.ItemFuluCkxxLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.ItemHistoryBindingImpl;
import cn.telleto.android.digitize.databinding.ItemLayoutTranslationPagerBindingImpl;
import cn.telleto.android.digitize.databinding.ItemLayoutTranslationWordEnBindingImpl;
import cn.telleto.android.digitize.databinding.ItemLayoutVoiceFollowReadingBindingImpl;
import cn.telleto.android.digitize.databinding.ItemSearchResultBindingImpl;
import cn.telleto.android.digitize.databinding.ItemWordIndexV5BindingImpl;
import cn.telleto.android.digitize.databinding.ItemWordPageIndicatorBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutBindingEmptyBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutBookPlanDurationItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutBookUnitItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutBookUnitThinItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutBookWordsItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutDialogWebBihuaBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutDialogWebBihuaPagerBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutExamAllDoneDialogBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutExamExampleSingleBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutExamSelectionChipBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutExamSettingDialogBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutHomeBannerBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutIndexCategoryItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutIndexFuluHeaderBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutIndexMarkItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutIndexV5HeaderBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutInputUnderlineItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutListEmptyBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutLoadingBindingBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutLoadingBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutShareChanelBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutShareChanelBindingLandImpl;
import cn.telleto.android.digitize.databinding.LayoutStudyProgressBarBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutTabDropPopwindowBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutToolbarBddBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutToolbarBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutTranslationRecommendWordHeaderBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutUpgradeBannerBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutUserInfoChipItemBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutVersionUpgradeDialogBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutWebSettingDragableTitleBindingImpl;
import cn.telleto.android.digitize.databinding.LayoutWordDiscriminationSearchBddBindingImpl;
import cn.telleto.android.digitize.databinding.SearchHistoryHeaderLayoutBindingImpl;
import cn.telleto.android.digitize.databinding.SearchHistoryV5FragmentBindingImpl;
import cn.telleto.android.digitize.databinding.ViewTestKeyboardBindingImpl;
    /**
     * Each entry pairs a layout resource id with the number of the case that builds its binding.
     * R.layout.activity_activate_by_code gets 1, and case 1 constructs
     * ActivityActivateByCodeBindingImpl. If the number here named another layout's case, that case
     * would compare the tag against the other layout's string, fail and throw, so an entry's
     * number and its case label must always change together.
     */
    layoutIds.put(R.layout.activity_activate_by_code, 1);
    /**
     * The numbers are not consecutive (1, 3, 5, 6 at the start), so none can be worked out from an
     * entry's position or from a count of entries; each one is read from the case labels. Here
     * they rise with the layout names in alphabetical order, which makes a given layout's case
     * easy to find.
     */
    layoutIds.put(R.layout.activity_clean_webview, 3);
    /**
     * Two layouts given the same number would both land in one case, and that case accepts only
     * one tag, so the other layout would always throw. A second case with an existing label would
     * not compile, so any new layout needs a number that no case uses yet. Here 5 belongs only to
     * activity_collection_word_layout.
     */
    layoutIds.put(R.layout.activity_collection_word_layout, 5);
    /**
     * Traced end to end: the tag "layout/activity_detail_explain_web_0" maps in sKeys to
     * R.layout.activity_detail_explain_web, this entry turns that id into 6, and case 6 returns an
     * ActivityDetailExplainWebBindingImpl.
     */
    layoutIds.put(R.layout.activity_detail_explain_web, 6);
    /**
     * activity_layout_voice_follow_reading (10) and item_layout_voice_follow_reading (68) are
     * separate layouts with their own numbers, tags and binding classes. If their numbers were
     * swapped, each view would reach the other's case and throw.
     */
    layoutIds.put(R.layout.activity_layout_voice_follow_reading, 10);
    layoutIds.put(R.layout.activity_my_collection, 11);
    layoutIds.put(R.layout.activity_read_flutter_content, 12);
    /**
     * activity_review_study maps to 13, and case 13 returns an ActivityReviewStudyBindingImpl only
     * for the exact tag "layout/activity_review_study_0".
     */
    layoutIds.put(R.layout.activity_review_study, 13);
    layoutIds.put(R.layout.activity_timestamp_webview, 16);
    layoutIds.put(R.layout.activity_word_exam, 18);
    /**
     * common_dialog_layout (19) and common_image_dialog_layout (20) have adjacent numbers and
     * names that differ by one word. Their tags are compared whole, so neither case accepts the
     * other's view.
     */
    layoutIds.put(R.layout.common_dialog_layout, 19);
    layoutIds.put(R.layout.common_image_dialog_layout, 20);
    layoutIds.put(R.layout.dialog_tikuzhan_ad_popup, 21);
    /**
     * The three fragment_bottom_ layouts take 22, 23 and 24 in name order, each tied to its own
     * case and binding class.
     */
    layoutIds.put(R.layout.fragment_bottom_history, 22);
    layoutIds.put(R.layout.fragment_bottom_index, 23);
    layoutIds.put(R.layout.fragment_bottom_suggestion, 24);
    layoutIds.put(R.layout.fragment_collection_list, 25);
    /**
     * fragment_content_page_web_card maps to 28, and its case is the only place here that
     * constructs FragmentContentPageWebCardBindingImpl.
     */
    layoutIds.put(R.layout.fragment_content_page_web_card, 28);
    layoutIds.put(R.layout.fragment_create_book_plan, 29);
    layoutIds.put(R.layout.fragment_detail_explain, 30);
    layoutIds.put(R.layout.fragment_dialog_book_version_select, 31);
    layoutIds.put(R.layout.fragment_dialog_plain_text_display, 32);
    layoutIds.put(R.layout.fragment_dialog_quiz_select_setting, 33);
    layoutIds.put(R.layout.fragment_dict_index, 34);
    layoutIds.put(R.layout.fragment_exam_detail_card, 35);
    layoutIds.put(R.layout.fragment_exam_multi_input, 36);
    layoutIds.put(R.layout.fragment_exam_selections, 37);
    layoutIds.put(R.layout.fragment_exam_word_detail, 38);
    /**
     * fragment_fulu_ckxx_list (39) and item_fulu_ckxx_layout (62) share part of their names but
     * are distinct resources. Each number reaches a case that builds a different class.
     */
    layoutIds.put(R.layout.fragment_fulu_ckxx_list, 39);
    layoutIds.put(R.layout.fragment_fulu_content_list, 40);
    layoutIds.put(R.layout.fragment_fulu_image, 41);
    layoutIds.put(R.layout.fragment_global_search_suggestion, 43);
    layoutIds.put(R.layout.fragment_home_column_layout, 44);
    layoutIds.put(R.layout.fragment_home_fulu_list, 45);
    layoutIds.put(R.layout.fragment_home_module_memorize_word, 46);
    /**
     * fragment_school_book_select (48) is a prefix of fragment_school_book_select_dialog (49).
     * Since tags are matched whole, "layout/fragment_school_book_select_0" never satisfies case
     * 49, and the dialog's tag never satisfies case 48.
     */
    layoutIds.put(R.layout.fragment_school_book_select, 48);
    layoutIds.put(R.layout.fragment_school_book_select_dialog, 49);
    layoutIds.put(R.layout.fragment_school_book_units, 50);
    layoutIds.put(R.layout.fragment_school_book_words, 51);
    layoutIds.put(R.layout.fragment_school_unit_pad, 52);
    /**
     * fragment_simple_compose (53) and fragment_simple_nested_compose (54) differ only by
     * "nested". Each has its own number, its own case and its own binding class.
     */
    layoutIds.put(R.layout.fragment_simple_compose, 53);
    layoutIds.put(R.layout.fragment_simple_nested_compose, 54);
    layoutIds.put(R.layout.fragment_single_bihua_web, 55);
    layoutIds.put(R.layout.fragment_source_list_teacher, 56);
    /**
     * fragment_translation maps to 58 and yields FragmentTranslationBindingImpl. The translation
     * item layouts (66, 67) and the translation header (102) each need a number of their own.
     */
    layoutIds.put(R.layout.fragment_translation, 58);
    layoutIds.put(R.layout.fragment_worklist_parent, 60);
    layoutIds.put(R.layout.home_study_columns_item_daily_tikuzhan_layout, 61);
    layoutIds.put(R.layout.item_fulu_ckxx_layout, 62);
    layoutIds.put(R.layout.item_history, 65);
    layoutIds.put(R.layout.item_layout_translation_pager, 66);
    layoutIds.put(R.layout.item_layout_translation_word_en, 67);
    layoutIds.put(R.layout.item_layout_voice_follow_reading, 68);
    layoutIds.put(R.layout.item_search_result, 69);
    layoutIds.put(R.layout.item_word_index_v5, 70);
    layoutIds.put(R.layout.item_word_page_indicator, 71);
    /**
     * layout_binding_empty gets 72. Class names here are the layout name in camel case followed by
     * BindingImpl, so a "binding" inside the name still gains a second Binding:
     * LayoutBindingEmptyBindingImpl.
     */
    layoutIds.put(R.layout.layout_binding_empty, 72);
    layoutIds.put(R.layout.layout_book_plan_duration_item, 74);
    layoutIds.put(R.layout.layout_book_unit_item, 75);
    layoutIds.put(R.layout.layout_book_unit_thin_item, 76);
    layoutIds.put(R.layout.layout_book_words_item, 78);
    layoutIds.put(R.layout.layout_dialog_web_bihua, 80);
    layoutIds.put(R.layout.layout_dialog_web_bihua_pager, 81);
    layoutIds.put(R.layout.layout_exam_all_done_dialog, 83);
    layoutIds.put(R.layout.layout_exam_example_single, 84);
    layoutIds.put(R.layout.layout_exam_selection_chip, 85);
    layoutIds.put(R.layout.layout_exam_setting_dialog, 86);
    layoutIds.put(R.layout.layout_home_banner, 87);
    layoutIds.put(R.layout.layout_index_category_item, 88);
    layoutIds.put(R.layout.layout_index_fulu_header, 89);
    layoutIds.put(R.layout.layout_index_mark_item, 90);
    layoutIds.put(R.layout.layout_index_v5_header, 91);
    layoutIds.put(R.layout.layout_input_underline_item, 92);
    layoutIds.put(R.layout.layout_list_empty, 93);
    /**
     * layout_loading (94) and layout_loading_binding (95) are easy to confuse. By the same naming
     * pattern their classes are LayoutLoadingBindingImpl and LayoutLoadingBindingBindingImpl, and
     * each case checks only its own tag, so swapping the two numbers would make both layouts
     * throw.
     */
    layoutIds.put(R.layout.layout_loading, 94);
    layoutIds.put(R.layout.layout_loading_binding, 95);
    /**
     * layout_share_chanel has a single entry even though two tags lead to it. Both tags give the
     * same resource id and so reach case 97, where the tag picks between
     * LayoutShareChanelBindingLandImpl and LayoutShareChanelBindingImpl.
     */
    layoutIds.put(R.layout.layout_share_chanel, 97);
    layoutIds.put(R.layout.layout_study_progress_bar, 98);
    layoutIds.put(R.layout.layout_tab_drop_popwindow, 99);
    /**
     * layout_toolbar (100) and layout_toolbar_bdd (101) are separate layouts. The second one's
     * class keeps the suffix as it stands: LayoutToolbarBddBindingImpl.
     */
    layoutIds.put(R.layout.layout_toolbar, 100);
    layoutIds.put(R.layout.layout_toolbar_bdd, 101);
    layoutIds.put(R.layout.layout_translation_recommend_word_header, 102);
    layoutIds.put(R.layout.layout_upgrade_banner, 103);
    layoutIds.put(R.layout.layout_user_info_chip_item, 104);
    layoutIds.put(R.layout.layout_version_upgrade_dialog, 105);
    layoutIds.put(R.layout.layout_web_setting_dragable_title, 106);
    /**
     * layout_word_discrimination_search_bdd maps to 107, and case 107 returns
     * LayoutWordDiscriminationSearchBddBindingImpl.
     */
    layoutIds.put(R.layout.layout_word_discrimination_search_bdd, 107);
    /**
     * search_history_header_layout (109) and search_history_v5_fragment (110) start with search_,
     * so they sort after every layout_ name and take numbers above 107.
     */
    layoutIds.put(R.layout.search_history_header_layout, 109);
    layoutIds.put(R.layout.search_history_v5_fragment, 110);
    /**
     * view_test_keyboard takes 111, the highest number in this table. A new layout that sorts
     * after it needs a number that no case label uses, a case with that label, and an sKeys entry
     * for its tag.
     */
    layoutIds.put(R.layout.view_test_keyboard, 111);
        /**
         * This label is the number that layoutIds stores for R.layout.activity_activate_by_code.
         * The case builds the binding only after tag confirms that layout.
         */
        case 1: {
          // The constant is on the left, so a tag that is not a String simply fails to match and
          // ends in the IllegalArgumentException below. The same holds for every case.
          if ("layout/activity_activate_by_code_0".equals(tag)) {
            // component and view reach the constructor exactly as the case received them. No case
            // here checks either one for null, so any such check rests with the binding class.
            return new ActivityActivateByCodeBindingImpl(component, view);
          }
          // Any tag other than this layout's own is rejected, and the message includes the value
          // that was received so the mismatched view can be traced.
          throw new IllegalArgumentException("The tag for activity_activate_by_code is invalid. Received: " + tag);
        }
        /**
         * A null tag also fails this test, because equals on the literal returns false for null.
         * The exception message then ends in "Received: null", since string concatenation writes
         * null that way.
         */
        case 3: {
          // The match is exact and case-sensitive. A tag without the "_0" ending, or with
          // different letter case, is rejected.
          if ("layout/activity_clean_webview_0".equals(tag)) {
            return new ActivityCleanWebviewBindingImpl(component, view);
          }
          // The message names the layout resource, activity_clean_webview, not the binding class,
          // so it can be matched against the layoutIds and sKeys entries for that name.
          throw new IllegalArgumentException("The tag for activity_clean_webview is invalid. Received: " + tag);
        }
        case 5: {
          // For the tag "layout/activity_collection_word_layout_0" this case returns an
          // ActivityCollectionWordLayoutBindingImpl. For "layout/activity_my_collection_0" it
          // throws, even though case 11 accepts that tag.
          if ("layout/activity_collection_word_layout_0".equals(tag)) {
            return new ActivityCollectionWordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_word_layout is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_detail_explain_web_0".equals(tag)) {
            return new ActivityDetailExplainWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_explain_web is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/activity_layout_voice_follow_reading_0".equals(tag)) {
            return new ActivityLayoutVoiceFollowReadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_voice_follow_reading is invalid. Received: " + tag);
        }
        case 11: {
          // A view with the tag "layout/activity_my_collection_0" gets here only through the
          // number 11 that layoutIds stores for R.layout.activity_my_collection.
          if ("layout/activity_my_collection_0".equals(tag)) {
            return new ActivityMyCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_collection is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/activity_read_flutter_content_0".equals(tag)) {
            return new ActivityReadFlutterContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_flutter_content is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/activity_review_study_0".equals(tag)) {
            return new ActivityReviewStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_study is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/activity_timestamp_webview_0".equals(tag)) {
            return new ActivityTimestampWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_timestamp_webview is invalid. Received: " + tag);
        }
        case 18: {
          // Each case ends in either a return or a throw, so control never falls through into the
          // next case. A new case must keep that shape, or it would run on into the next layout's
          // tag test.
          if ("layout/activity_word_exam_0".equals(tag)) {
            return new ActivityWordExamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_exam is invalid. Received: " + tag);
        }
        case 19: {
          // Case 19 accepts only the plain dialog's tag. A view from common_image_dialog_layout
          // must arrive with number 20, or it throws here.
          if ("layout/common_dialog_layout_0".equals(tag)) {
            return new CommonDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_layout is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/common_image_dialog_layout_0".equals(tag)) {
            return new CommonImageDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_image_dialog_layout is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/dialog_tikuzhan_ad_popup_0".equals(tag)) {
            return new DialogTikuzhanAdPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tikuzhan_ad_popup is invalid. Received: " + tag);
        }
        case 22: {
          // The fragment_bottom_ layouts use three separate cases (22, 23, 24), each with its own
          // tag literal. A view tagged for one of them is rejected by the other two.
          if ("layout/fragment_bottom_history_0".equals(tag)) {
            return new FragmentBottomHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_history is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/fragment_bottom_index_0".equals(tag)) {
            return new FragmentBottomIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_index is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/fragment_bottom_suggestion_0".equals(tag)) {
            return new FragmentBottomSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_suggestion is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/fragment_collection_list_0".equals(tag)) {
            return new FragmentCollectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection_list is invalid. Received: " + tag);
        }
        case 28: {
          // Case 28 builds FragmentContentPageWebCardBindingImpl. Its tag literal must match the
          // sKeys key "layout/fragment_content_page_web_card_0" character for character.
          if ("layout/fragment_content_page_web_card_0".equals(tag)) {
            return new FragmentContentPageWebCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_page_web_card is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/fragment_create_book_plan_0".equals(tag)) {
            return new FragmentCreateBookPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_book_plan is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/fragment_detail_explain_0".equals(tag)) {
            return new FragmentDetailExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_explain is invalid. Received: " + tag);
        }
        case 31: {
          // Long layout names change nothing: fragment_dialog_book_version_select still gives the
          // tag "layout/fragment_dialog_book_version_select_0" and the class
          // FragmentDialogBookVersionSelectBindingImpl.
          if ("layout/fragment_dialog_book_version_select_0".equals(tag)) {
            return new FragmentDialogBookVersionSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_book_version_select is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/fragment_dialog_plain_text_display_0".equals(tag)) {
            return new FragmentDialogPlainTextDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_plain_text_display is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/fragment_dialog_quiz_select_setting_0".equals(tag)) {
            return new FragmentDialogQuizSelectSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_quiz_select_setting is invalid. Received: " + tag);
        }
        case 34: {
          if ("layout/fragment_dict_index_0".equals(tag)) {
            return new FragmentDictIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dict_index is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/fragment_exam_detail_card_0".equals(tag)) {
            return new FragmentExamDetailCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_detail_card is invalid. Received: " + tag);
        }
        case 36: {
          if ("layout/fragment_exam_multi_input_0".equals(tag)) {
            return new FragmentExamMultiInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_multi_input is invalid. Received: " + tag);
        }
        case 37: {
          if ("layout/fragment_exam_selections_0".equals(tag)) {
            return new FragmentExamSelectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_selections is invalid. Received: " + tag);
        }
        case 38: {
          if ("layout/fragment_exam_word_detail_0".equals(tag)) {
            return new FragmentExamWordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_word_detail is invalid. Received: " + tag);
        }
        case 39: {
          // Case 39 accepts only the list fragment's tag. The item layout with a similar name has
          // its own tag and is handled in case 62.
          if ("layout/fragment_fulu_ckxx_list_0".equals(tag)) {
            return new FragmentFuluCkxxListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fulu_ckxx_list is invalid. Received: " + tag);
        }
        case 40: {
          if ("layout/fragment_fulu_content_list_0".equals(tag)) {
            return new FragmentFuluContentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fulu_content_list is invalid. Received: " + tag);
        }
        case 41: {
          if ("layout/fragment_fulu_image_0".equals(tag)) {
            return new FragmentFuluImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fulu_image is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/fragment_global_search_suggestion_0".equals(tag)) {
            return new FragmentGlobalSearchSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_global_search_suggestion is invalid. Received: " + tag);
        }
        case 44: {
          if ("layout/fragment_home_column_layout_0".equals(tag)) {
            return new FragmentHomeColumnLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_column_layout is invalid. Received: " + tag);
        }
        case 45: {
          if ("layout/fragment_home_fulu_list_0".equals(tag)) {
            return new FragmentHomeFuluListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_fulu_list is invalid. Received: " + tag);
        }
        case 46: {
          if ("layout/fragment_home_module_memorize_word_0".equals(tag)) {
            return new FragmentHomeModuleMemorizeWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_module_memorize_word is invalid. Received: " + tag);
        }
        case 48: {
          // "layout/fragment_school_book_select_0" is accepted here only as a whole string. A tag
          // with "_dialog" before "_0" is a different string and belongs to case 49.
          if ("layout/fragment_school_book_select_0".equals(tag)) {
            return new FragmentSchoolBookSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school_book_select is invalid. Received: " + tag);
        }
        case 49: {
          // Case 49 returns FragmentSchoolBookSelectDialogBindingImpl for the dialog variant's
          // tag. The shorter tag of case 48 fails this test.
          if ("layout/fragment_school_book_select_dialog_0".equals(tag)) {
            return new FragmentSchoolBookSelectDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school_book_select_dialog is invalid. Received: " + tag);
        }
        case 50: {
          if ("layout/fragment_school_book_units_0".equals(tag)) {
            return new FragmentSchoolBookUnitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school_book_units is invalid. Received: " + tag);
        }
              case 51: {
                if ("layout/fragment_school_book_words_0".equals(tag)) {
                  return new FragmentSchoolBookWordsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_school_book_words is invalid. Received: " + tag);
              }
              case 52: {
                if ("layout/fragment_school_unit_pad_0".equals(tag)) {
                  return new FragmentSchoolUnitPadBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_school_unit_pad is invalid. Received: " + tag);
              }
              case 53: {
                // Case 53 and case 54 build different compose-related binding classes. Each
                // accepts only the tag whose name matches its layout.
                if ("layout/fragment_simple_compose_0".equals(tag)) {
                  return new FragmentSimpleComposeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_simple_compose is invalid. Received: " + tag);
              }
              case 54: {
                if ("layout/fragment_simple_nested_compose_0".equals(tag)) {
                  return new FragmentSimpleNestedComposeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_simple_nested_compose is invalid. Received: " + tag);
              }
              case 55: {
                if ("layout/fragment_single_bihua_web_0".equals(tag)) {
                  return new FragmentSingleBihuaWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_single_bihua_web is invalid. Received: " + tag);
              }
              case 56: {
                if ("layout/fragment_source_list_teacher_0".equals(tag)) {
                  return new FragmentSourceListTeacherBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_source_list_teacher is invalid. Received: " + tag);
              }
              case 58: {
                // Traced: "layout/fragment_translation_0" maps in sKeys to
                // R.layout.fragment_translation, layoutIds gives 58, and this case returns a
                // FragmentTranslationBindingImpl.
                if ("layout/fragment_translation_0".equals(tag)) {
                  return new FragmentTranslationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_translation is invalid. Received: " + tag);
              }
              case 60: {
                if ("layout/fragment_worklist_parent_0".equals(tag)) {
                  return new FragmentWorklistParentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_worklist_parent is invalid. Received: " + tag);
              }
              case 61: {
                // This layout has the longest name here, and its tag is still built the same way:
                // "layout/" plus the name plus "_0".
                if ("layout/home_study_columns_item_daily_tikuzhan_layout_0".equals(tag)) {
                  return new HomeStudyColumnsItemDailyTikuzhanLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_study_columns_item_daily_tikuzhan_layout is invalid. Received: " + tag);
              }
              case 62: {
                // Case 62 builds ItemFuluCkxxLayoutBindingImpl only for
                // "layout/item_fulu_ckxx_layout_0". The list fragment's tag is rejected here.
                if ("layout/item_fulu_ckxx_layout_0".equals(tag)) {
                  return new ItemFuluCkxxLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_fulu_ckxx_layout is invalid. Received: " + tag);
              }
              case 65: {
                // Traced: "layout/item_history_0" maps in sKeys to R.layout.item_history,
                // layoutIds gives 65, and this case returns an ItemHistoryBindingImpl.
                if ("layout/item_history_0".equals(tag)) {
                  return new ItemHistoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
              }
              case 66: {
                if ("layout/item_layout_translation_pager_0".equals(tag)) {
                  return new ItemLayoutTranslationPagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_translation_pager is invalid. Received: " + tag);
              }
              case 67: {
                if ("layout/item_layout_translation_word_en_0".equals(tag)) {
                  return new ItemLayoutTranslationWordEnBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_translation_word_en is invalid. Received: " + tag);
              }
              case 68: {
                if ("layout/item_layout_voice_follow_reading_0".equals(tag)) {
                  return new ItemLayoutVoiceFollowReadingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_layout_voice_follow_reading is invalid. Received: " + tag);
              }
              case 69: {
                if ("layout/item_search_result_0".equals(tag)) {
                  return new ItemSearchResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
              }
              case 70: {
                if ("layout/item_word_index_v5_0".equals(tag)) {
                  return new ItemWordIndexV5BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_word_index_v5 is invalid. Received: " + tag);
              }
              case 71: {
                if ("layout/item_word_page_indicator_0".equals(tag)) {
                  return new ItemWordPageIndicatorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_word_page_indicator is invalid. Received: " + tag);
              }
              case 72: {
                // The doubled Binding in LayoutBindingEmptyBindingImpl comes from the layout name
                // layout_binding_empty, so the class name is correct as written.
                if ("layout/layout_binding_empty_0".equals(tag)) {
                  return new LayoutBindingEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_binding_empty is invalid. Received: " + tag);
              }
              case 74: {
                if ("layout/layout_book_plan_duration_item_0".equals(tag)) {
                  return new LayoutBookPlanDurationItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_book_plan_duration_item is invalid. Received: " + tag);
              }
              case 75: {
                if ("layout/layout_book_unit_item_0".equals(tag)) {
                  return new LayoutBookUnitItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_book_unit_item is invalid. Received: " + tag);
              }
              case 76: {
                if ("layout/layout_book_unit_thin_item_0".equals(tag)) {
                  return new LayoutBookUnitThinItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_book_unit_thin_item is invalid. Received: " + tag);
              }
              case 78: {
                if ("layout/layout_book_words_item_0".equals(tag)) {
                  return new LayoutBookWordsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_book_words_item is invalid. Received: " + tag);
              }
              case 80: {
                if ("layout/layout_dialog_web_bihua_0".equals(tag)) {
                  return new LayoutDialogWebBihuaBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_dialog_web_bihua is invalid. Received: " + tag);
              }
              case 81: {
                if ("layout/layout_dialog_web_bihua_pager_0".equals(tag)) {
                  return new LayoutDialogWebBihuaPagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_dialog_web_bihua_pager is invalid. Received: " + tag);
              }
              case 83: {
                if ("layout/layout_exam_all_done_dialog_0".equals(tag)) {
                  return new LayoutExamAllDoneDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_exam_all_done_dialog is invalid. Received: " + tag);
              }
              case 84: {
                if ("layout/layout_exam_example_single_0".equals(tag)) {
                  return new LayoutExamExampleSingleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_exam_example_single is invalid. Received: " + tag);
              }
              case 85: {
                if ("layout/layout_exam_selection_chip_0".equals(tag)) {
                  return new LayoutExamSelectionChipBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_exam_selection_chip is invalid. Received: " + tag);
              }
              case 86: {
                if ("layout/layout_exam_setting_dialog_0".equals(tag)) {
                  return new LayoutExamSettingDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_exam_setting_dialog is invalid. Received: " + tag);
              }
              case 87: {
                if ("layout/layout_home_banner_0".equals(tag)) {
                  return new LayoutHomeBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_home_banner is invalid. Received: " + tag);
              }
              case 88: {
                if ("layout/layout_index_category_item_0".equals(tag)) {
                  return new LayoutIndexCategoryItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_index_category_item is invalid. Received: " + tag);
              }
              case 89: {
                if ("layout/layout_index_fulu_header_0".equals(tag)) {
                  return new LayoutIndexFuluHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_index_fulu_header is invalid. Received: " + tag);
              }
              case 90: {
                if ("layout/layout_index_mark_item_0".equals(tag)) {
                  return new LayoutIndexMarkItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_index_mark_item is invalid. Received: " + tag);
              }
              case 91: {
                if ("layout/layout_index_v5_header_0".equals(tag)) {
                  return new LayoutIndexV5HeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_index_v5_header is invalid. Received: " + tag);
              }
              case 92: {
                if ("layout/layout_input_underline_item_0".equals(tag)) {
                  return new LayoutInputUnderlineItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_input_underline_item is invalid. Received: " + tag);
              }
              case 93: {
                if ("layout/layout_list_empty_0".equals(tag)) {
                  return new LayoutListEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_list_empty is invalid. Received: " + tag);
              }
              case 94: {
                // Case 94 is for layout_loading and returns LayoutLoadingBindingImpl. A tag of
                // "layout/layout_loading_binding_0" does not equal this literal and throws here.
                if ("layout/layout_loading_0".equals(tag)) {
                  return new LayoutLoadingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
              }
              case 95: {
                // Case 95 is for layout_loading_binding, so its class carries Binding twice.
                // Returning LayoutLoadingBindingImpl here would give the other layout's binding.
                if ("layout/layout_loading_binding_0".equals(tag)) {
                  return new LayoutLoadingBindingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_loading_binding is invalid. Received: " + tag);
              }
              // A view inflated from the layout-land folder carries a different tag and gets the
              // Land binding class. Any other tag, including one from the layout-large-land
              // folder, is rejected below.
              case 97: {
                if ("layout-land/layout_share_chanel_0".equals(tag)) {
                  // The Land class is built for the same resource id and case number as the
                  // default class. The tag alone picks which one is returned.
                  return new LayoutShareChanelBindingLandImpl(component, view);
                }
                // This test runs only after the land test has failed. The two strings differ in
                // their folder part, so no tag can match both, and their order does not change the
                // result.
                if ("layout/layout_share_chanel_0".equals(tag)) {
                  return new LayoutShareChanelBindingImpl(component, view);
                }
                // The message gives only the layout name, not either folder, so it does not say
                // which of the two accepted tags the view should have carried.
                throw new IllegalArgumentException("The tag for layout_share_chanel is invalid. Received: " + tag);
              }
              case 98: {
                if ("layout/layout_study_progress_bar_0".equals(tag)) {
                  return new LayoutStudyProgressBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_study_progress_bar is invalid. Received: " + tag);
              }
              case 99: {
                if ("layout/layout_tab_drop_popwindow_0".equals(tag)) {
                  return new LayoutTabDropPopwindowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_tab_drop_popwindow is invalid. Received: " + tag);
              }
              case 100: {
                // layout_toolbar and layout_toolbar_bdd use cases 100 and 101. The tag
                // "layout/layout_toolbar_0" matches only here.
                if ("layout/layout_toolbar_0".equals(tag)) {
                  return new LayoutToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
              }
              case 101: {
                // Case 101 builds LayoutToolbarBddBindingImpl. A view from layout_toolbar must not
                // reach this number, or it would throw.
                if ("layout/layout_toolbar_bdd_0".equals(tag)) {
                  return new LayoutToolbarBddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_toolbar_bdd is invalid. Received: " + tag);
              }
              case 102: {
                if ("layout/layout_translation_recommend_word_header_0".equals(tag)) {
                  return new LayoutTranslationRecommendWordHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_translation_recommend_word_header is invalid. Received: " + tag);
              }
              case 103: {
                if ("layout/layout_upgrade_banner_0".equals(tag)) {
                  return new LayoutUpgradeBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_upgrade_banner is invalid. Received: " + tag);
              }
              case 104: {
                if ("layout/layout_user_info_chip_item_0".equals(tag)) {
                  return new LayoutUserInfoChipItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_info_chip_item is invalid. Received: " + tag);
              }
              case 105: {
                if ("layout/layout_version_upgrade_dialog_0".equals(tag)) {
                  return new LayoutVersionUpgradeDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_version_upgrade_dialog is invalid. Received: " + tag);
              }
              case 106: {
                if ("layout/layout_web_setting_dragable_title_0".equals(tag)) {
                  return new LayoutWebSettingDragableTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_web_setting_dragable_title is invalid. Received: " + tag);
              }
              case 107: {
                // Case 107 returns LayoutWordDiscriminationSearchBddBindingImpl for its one tag,
                // and rejects everything else with the layout name in the message.
                if ("layout/layout_word_discrimination_search_bdd_0".equals(tag)) {
                  return new LayoutWordDiscriminationSearchBddBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_word_discrimination_search_bdd is invalid. Received: " + tag);
              }
              case 109: {
                // Cases 109 and 110 cover the two search_history layouts, each with its own tag
                // literal and class.
                if ("layout/search_history_header_layout_0".equals(tag)) {
                  return new SearchHistoryHeaderLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_history_header_layout is invalid. Received: " + tag);
              }
              case 110: {
                if ("layout/search_history_v5_fragment_0".equals(tag)) {
                  return new SearchHistoryV5FragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_history_v5_fragment is invalid. Received: " + tag);
              }
              case 111: {
                // Case 111 is the highest label and the one that layoutIds gives
                // view_test_keyboard. A case added after it keeps the same test, return and throw
                // pattern.
                if ("layout/view_test_keyboard_0".equals(tag)) {
                  return new ViewTestKeyboardBindingImpl(component, view);
                }
                // Like every other case, this one leaves only through the return above or this
                // exception, whatever value tag holds.
                throw new IllegalArgumentException("The tag for view_test_keyboard is invalid. Received: " + tag);
              }
      // Each key must match, character for character, the string the corresponding case in
      // getDataBinder compares against. Otherwise a tag resolves here but is rejected there, or
      // the reverse.
      sKeys.put("layout/activity_activate_by_code_0", R.layout.activity_activate_by_code);
      /**
       * Keys are whole tag strings and values are resource ids. "layout/activity_clean_webview_0"
       * gives R.layout.activity_clean_webview, which layoutIds turns into 3.
       */
      sKeys.put("layout/activity_clean_webview_0", R.layout.activity_clean_webview);
      sKeys.put("layout/activity_collection_word_layout_0", R.layout.activity_collection_word_layout);
      sKeys.put("layout/activity_detail_explain_web_0", R.layout.activity_detail_explain_web);
      sKeys.put("layout/activity_layout_voice_follow_reading_0", R.layout.activity_layout_voice_follow_reading);
      sKeys.put("layout/activity_my_collection_0", R.layout.activity_my_collection);
      sKeys.put("layout/activity_read_flutter_content_0", R.layout.activity_read_flutter_content);
      sKeys.put("layout/activity_review_study_0", R.layout.activity_review_study);
      sKeys.put("layout/activity_timestamp_webview_0", R.layout.activity_timestamp_webview);
      sKeys.put("layout/activity_word_exam_0", R.layout.activity_word_exam);
      /**
       * The two common dialog keys differ only in "image_", and each maps to its own resource id,
       * 19 and 20 in layoutIds.
       */
      sKeys.put("layout/common_dialog_layout_0", R.layout.common_dialog_layout);
      sKeys.put("layout/common_image_dialog_layout_0", R.layout.common_image_dialog_layout);
      sKeys.put("layout/dialog_tikuzhan_ad_popup_0", R.layout.dialog_tikuzhan_ad_popup);
      /**
       * The three fragment_bottom_ keys map to three distinct resource ids, which layoutIds gives
       * 22, 23 and 24.
       */
      sKeys.put("layout/fragment_bottom_history_0", R.layout.fragment_bottom_history);
      sKeys.put("layout/fragment_bottom_index_0", R.layout.fragment_bottom_index);
      sKeys.put("layout/fragment_bottom_suggestion_0", R.layout.fragment_bottom_suggestion);
      sKeys.put("layout/fragment_collection_list_0", R.layout.fragment_collection_list);
      sKeys.put("layout/fragment_content_page_web_card_0", R.layout.fragment_content_page_web_card);
      sKeys.put("layout/fragment_create_book_plan_0", R.layout.fragment_create_book_plan);
      sKeys.put("layout/fragment_detail_explain_0", R.layout.fragment_detail_explain);
      /**
       * Each value is the R.layout constant of the same name as the text between "layout/" and
       * "_0". Pairing a key with another layout's id would route that tag to a case that rejects
       * it.
       */
      sKeys.put("layout/fragment_dialog_book_version_select_0", R.layout.fragment_dialog_book_version_select);
      sKeys.put("layout/fragment_dialog_plain_text_display_0", R.layout.fragment_dialog_plain_text_display);
      sKeys.put("layout/fragment_dialog_quiz_select_setting_0", R.layout.fragment_dialog_quiz_select_setting);
      sKeys.put("layout/fragment_dict_index_0", R.layout.fragment_dict_index);
      sKeys.put("layout/fragment_exam_detail_card_0", R.layout.fragment_exam_detail_card);
      sKeys.put("layout/fragment_exam_multi_input_0", R.layout.fragment_exam_multi_input);
      sKeys.put("layout/fragment_exam_selections_0", R.layout.fragment_exam_selections);
      sKeys.put("layout/fragment_exam_word_detail_0", R.layout.fragment_exam_word_detail);
      sKeys.put("layout/fragment_fulu_ckxx_list_0", R.layout.fragment_fulu_ckxx_list);
      sKeys.put("layout/fragment_fulu_content_list_0", R.layout.fragment_fulu_content_list);
      sKeys.put("layout/fragment_fulu_image_0", R.layout.fragment_fulu_image);
      sKeys.put("layout/fragment_global_search_suggestion_0", R.layout.fragment_global_search_suggestion);
      sKeys.put("layout/fragment_home_column_layout_0", R.layout.fragment_home_column_layout);
      sKeys.put("layout/fragment_home_fulu_list_0", R.layout.fragment_home_fulu_list);
      sKeys.put("layout/fragment_home_module_memorize_word_0", R.layout.fragment_home_module_memorize_word);
      /**
       * Here the shorter key is a prefix of the next one, and both are kept as separate entries. A
       * lookup by the whole tag keeps school_book_select and school_book_select_dialog apart.
       */
      sKeys.put("layout/fragment_school_book_select_0", R.layout.fragment_school_book_select);
      sKeys.put("layout/fragment_school_book_select_dialog_0", R.layout.fragment_school_book_select_dialog);
      sKeys.put("layout/fragment_school_book_units_0", R.layout.fragment_school_book_units);
      sKeys.put("layout/fragment_school_book_words_0", R.layout.fragment_school_book_words);
      sKeys.put("layout/fragment_school_unit_pad_0", R.layout.fragment_school_unit_pad);
      sKeys.put("layout/fragment_simple_compose_0", R.layout.fragment_simple_compose);
      sKeys.put("layout/fragment_simple_nested_compose_0", R.layout.fragment_simple_nested_compose);
      sKeys.put("layout/fragment_single_bihua_web_0", R.layout.fragment_single_bihua_web);
      sKeys.put("layout/fragment_source_list_teacher_0", R.layout.fragment_source_list_teacher);
      /**
       * "layout/fragment_translation_0" resolves to R.layout.fragment_translation, the id that
       * layoutIds stores under 58.
       */
      sKeys.put("layout/fragment_translation_0", R.layout.fragment_translation);
      sKeys.put("layout/fragment_worklist_parent_0", R.layout.fragment_worklist_parent);
      /**
       * The longest key follows the same pattern: folder, layout name and "_0", with its id taken
       * from the same-named R.layout constant.
       */
      sKeys.put("layout/home_study_columns_item_daily_tikuzhan_layout_0", R.layout.home_study_columns_item_daily_tikuzhan_layout);
      sKeys.put("layout/item_fulu_ckxx_layout_0", R.layout.item_fulu_ckxx_layout);
      /**
       * Traced: this key gives R.layout.item_history, which layoutIds maps to 65, where
       * ItemHistoryBindingImpl is built.
       */
      sKeys.put("layout/item_history_0", R.layout.item_history);
      sKeys.put("layout/item_layout_translation_pager_0", R.layout.item_layout_translation_pager);
      sKeys.put("layout/item_layout_translation_word_en_0", R.layout.item_layout_translation_word_en);
      sKeys.put("layout/item_layout_voice_follow_reading_0", R.layout.item_layout_voice_follow_reading);
      sKeys.put("layout/item_search_result_0", R.layout.item_search_result);
      sKeys.put("layout/item_word_index_v5_0", R.layout.item_word_index_v5);
      sKeys.put("layout/item_word_page_indicator_0", R.layout.item_word_page_indicator);
      /**
       * layout_binding_empty's key has a single "binding", the one in the layout name. The extra
       * Binding appears only in the class name.
       */
      sKeys.put("layout/layout_binding_empty_0", R.layout.layout_binding_empty);
      sKeys.put("layout/layout_book_plan_duration_item_0", R.layout.layout_book_plan_duration_item);
      sKeys.put("layout/layout_book_unit_item_0", R.layout.layout_book_unit_item);
      sKeys.put("layout/layout_book_unit_thin_item_0", R.layout.layout_book_unit_thin_item);
      sKeys.put("layout/layout_book_words_item_0", R.layout.layout_book_words_item);
      sKeys.put("layout/layout_dialog_web_bihua_0", R.layout.layout_dialog_web_bihua);
      sKeys.put("layout/layout_dialog_web_bihua_pager_0", R.layout.layout_dialog_web_bihua_pager);
      sKeys.put("layout/layout_exam_all_done_dialog_0", R.layout.layout_exam_all_done_dialog);
      sKeys.put("layout/layout_exam_example_single_0", R.layout.layout_exam_example_single);
      sKeys.put("layout/layout_exam_selection_chip_0", R.layout.layout_exam_selection_chip);
      sKeys.put("layout/layout_exam_setting_dialog_0", R.layout.layout_exam_setting_dialog);
      sKeys.put("layout/layout_home_banner_0", R.layout.layout_home_banner);
      sKeys.put("layout/layout_index_category_item_0", R.layout.layout_index_category_item);
      sKeys.put("layout/layout_index_fulu_header_0", R.layout.layout_index_fulu_header);
      sKeys.put("layout/layout_index_mark_item_0", R.layout.layout_index_mark_item);
      sKeys.put("layout/layout_index_v5_header_0", R.layout.layout_index_v5_header);
      sKeys.put("layout/layout_input_underline_item_0", R.layout.layout_input_underline_item);
      sKeys.put("layout/layout_list_empty_0", R.layout.layout_list_empty);
      /**
       * The keys for layout_loading and layout_loading_binding differ only by "_binding" before
       * "_0". They resolve to different ids, 94 and 95 in layoutIds.
       */
      sKeys.put("layout/layout_loading_0", R.layout.layout_loading);
      sKeys.put("layout/layout_loading_binding_0", R.layout.layout_loading_binding);
      // This is the second tag for layout_share_chanel, mapping to the same resource id as the
      // next line.
      sKeys.put("layout-land/layout_share_chanel_0", R.layout.layout_share_chanel);
      /**
       * Keys must be distinct, but values may repeat. This plain-folder key and the land key above
       * both give R.layout.layout_share_chanel, so both reach case 97, which then separates them
       * by tag.
       */
      sKeys.put("layout/layout_share_chanel_0", R.layout.layout_share_chanel);
      sKeys.put("layout/layout_study_progress_bar_0", R.layout.layout_study_progress_bar);
      sKeys.put("layout/layout_tab_drop_popwindow_0", R.layout.layout_tab_drop_popwindow);
      /**
       * The toolbar keys map to two separate resource ids, so each tag reaches its own case, 100
       * or 101.
       */
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/layout_toolbar_bdd_0", R.layout.layout_toolbar_bdd);
      sKeys.put("layout/layout_translation_recommend_word_header_0", R.layout.layout_translation_recommend_word_header);
      sKeys.put("layout/layout_upgrade_banner_0", R.layout.layout_upgrade_banner);
      sKeys.put("layout/layout_user_info_chip_item_0", R.layout.layout_user_info_chip_item);
      sKeys.put("layout/layout_version_upgrade_dialog_0", R.layout.layout_version_upgrade_dialog);
      sKeys.put("layout/layout_web_setting_dragable_title_0", R.layout.layout_web_setting_dragable_title);
      /**
       * The key ends in "_bdd_0", and its value is the R.layout constant with the same "_bdd"
       * name, which layoutIds maps to 107.
       */
      sKeys.put("layout/layout_word_discrimination_search_bdd_0", R.layout.layout_word_discrimination_search_bdd);
      sKeys.put("layout/search_history_header_layout_0", R.layout.search_history_header_layout);
      sKeys.put("layout/search_history_v5_fragment_0", R.layout.search_history_v5_fragment);
      /**
       * The last key, for view_test_keyboard, maps to the resource id that layoutIds gives 111,
       * and case 111 matches it against this same literal.
       */
      sKeys.put("layout/view_test_keyboard_0", R.layout.view_test_keyboard);
