/*
 * Builds the consent sentence of an authorization page. A head text, an operator clause name, up
 * to three extra clause names with separators, and an end text are joined into one string; each
 * name is covered by a span, the enclosing layout is positioned, and the text view is set up for
 * link clicks. setupPrivacyView stores the context, UI config and carrier name in static fields
 * that notifyPrivacyClick reads later, so setup has to run before any click is reported, and each
 * setup replaces the previous values. notifyPrivacyClick passes a clause click on to the listeners
 * held in AuthSettings.
 */
package welderex.app;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.welderex.framework.api.WelderexAppUiApi;

public final class PrivacyClauseHelper {
    /**
     * Set by setupPrivacyView and used by notifyPrivacyClick to open the privacy screen.
     */
    public static Context context;
    /**
     * Config from the last setup; notifyPrivacyClick reads it without a null check.
     */
    public static ShanYanUIConfig uiConfig;
    /**
     * Carrier name sent along with each click report.
     */
    public static String operatorText;
    /**
     * The full assembled sentence; span positions are found by searching this string.
     */
    public static String privacyText;
    /**
     * One builder shared by every setup call; the finally block of each setup empties its text and
     * spans.
     */
    public static SpannableStringBuilder privacySpannable;
    /**
     * Clause one with its separator and any brackets, or empty when the config has no first clause
     * name; an empty value means no span is set for that clause, and the next two fields follow
     * the same rule.
     */
    public static String clauseOneText;
    public static String clauseTwoText;
    public static String clauseThreeText;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dpToPx(Context context, float value) {
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * Reports a clause click to the status listener, the action handler and the click listener, in
     * that order, then opens the privacy screen if the config enables it; isChecked is passed
     * through unchanged.
     */
    public static void notifyPrivacyClick(int isChecked, String clauseName, String clauseUrl) {
        // Each listener is read from AuthSettings at call time, and one that is null is skipped.
        OnClickPrivacyListener listener = AuthSettings.privacyStatusListener;
        if (listener != null) listener.getOnClickPrivacyStatus(isChecked, ConcatUtil.concat("", clauseUrl), operatorText);
        AuthPageActionHandler custom = AuthSettings.actionHandler;
        if (custom != null) {
            // Action code 1, with an extra string built from the clause URL, a "|" separator and
            // the carrier name.
            custom.setAuthPageActionListener(1, isChecked, StringBuilderUtil.create(clauseUrl, "|").append(operatorText).toString());
        }
        PricacyOnClickListener callback = AuthSettings.privacyClickListener;
        if (callback != null) callback.onClick(clauseName, clauseUrl);
        // Uses the config and context stored by the last setupPrivacyView call.
        if (uiConfig.isPrivacyActivityEnabled()) {
            DisplayHelper.openPrivacyActivity(context, clauseName, clauseUrl);
        }
    }

    /**
     * Sizes the view to its content and places it in a RelativeLayout parent, where -1 for leftDp
     * or topDp means unset. With topDp unset the view sits at the bottom with bottomDp as its
     * margin; otherwise it sits at the top with topDp as its margin, and bottomDp is ignored.
     */
    public static void applyLayout(Context context, ViewGroup privacyView, float topDp, float bottomDp, float leftDp, ShanYanUIConfig cfg) {
        ViewGroup.LayoutParams layoutParams = privacyView.getLayoutParams();
        // -2 is WRAP_CONTENT for both dimensions.
        layoutParams.width = -2;
        layoutParams.height = -2;
        // Copied into margin params so the top and bottom margins can be set; the left and right
        // values set here are overwritten below.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
        int topPx = dpToPx(context, topDp);
        int bottomPx = dpToPx(context, bottomDp);
        int leftPx = dpToPx(context, leftDp);
        // Example: leftDp 20 and topDp -1 take the second branch, giving a bottom margin of
        // bottomDp and 20 dp on both sides.
        if (leftDp == -1.0f && topDp == -1.0f) {
            margin.setMargins(0, 0, 0, bottomPx);
        } else if (leftDp != -1.0f && topDp == -1.0f) {
            margin.setMargins(leftPx, 0, 0, bottomPx);
        } else if (leftDp == -1.0f) {
            margin.setMargins(0, topPx, 0, 0);
        } else {
            margin.setMargins(leftPx, topPx, 0, 0);
        }
        // Rule constants: 9 aligns to the parent's left, 10 to its top, 12 to its bottom, and 14
        // centers horizontally.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(margin);
        // Without a left offset the sides get fixed 40 dp and 60 dp margins and the view is
        // centered; with one, both sides use leftDp and the config chooses centering or left
        // alignment.
        if (leftDp == -1.0f && topDp == -1.0f) {
            rl.leftMargin = WelderexAppUiApi.Companion.dip2px(40.0f);
            rl.rightMargin = WelderexAppUiApi.Companion.dip2px(60.0f);
            rl.addRule(12);
            rl.addRule(14);
        } else if (leftDp != -1.0f && topDp == -1.0f) {
            rl.leftMargin = WelderexAppUiApi.Companion.dip2px(leftDp);
            rl.rightMargin = WelderexAppUiApi.Companion.dip2px(leftDp);
            rl.addRule(12);
            rl.addRule(cfg.isPrivacyGravityHorizontalCenter() ? 14 : 9);
        } else if (leftDp == -1.0f) {
            rl.leftMargin = WelderexAppUiApi.Companion.dip2px(40.0f);
            rl.rightMargin = WelderexAppUiApi.Companion.dip2px(60.0f);
            rl.addRule(10);
            rl.addRule(14);
        } else {
            rl.leftMargin = WelderexAppUiApi.Companion.dip2px(leftDp);
            rl.rightMargin = WelderexAppUiApi.Companion.dip2px(leftDp);
            rl.addRule(10);
            rl.addRule(cfg.isPrivacyGravityHorizontalCenter() ? 14 : 9);
        }
        // A configured width other than -1 replaces the wrap-content width.
        if (cfg.getPrivacyWidth() != -1) {
            rl.width = WelderexAppUiApi.Companion.dip2px(cfg.getPrivacyWidth());
        }
        privacyView.setLayoutParams(rl);
    }

    /**
     * Builds and shows the consent text. clauseNameOne to clauseNameThree must occur in the text
     * assembled from the config's clause names, because spans are placed by searching for them;
     * topPaddingDp, bottomPaddingDp and marginPositionDp reach applyLayout as topDp, bottomDp and
     * leftDp.
     */
    public static void setupPrivacyView(ShanYanUIConfig cfg, Context hostContext, TextView textView, String clauseNameOne, String clauseNameTwo, String clauseNameThree, String clauseUrlOne, String clauseUrlTwo, String clauseUrlThree, int clauseColor, int textColor, ViewGroup privacyTextLayout, int topPaddingDp, int bottomPaddingDp, int marginPositionDp, String carrierName) {
        try {
            // Stored before anything else, so click reports made after this setup see its values.
            context = hostContext;
            uiConfig = cfg;
            operatorText = carrierName;
            String midOne;
            String head;
            String newEnd;
            String newMidTwo;
            String newMidThree;
            if (ViewPositionUtils.isEmpty(cfg.getPrivacyTextHead())
                    && ViewPositionUtils.isEmpty(cfg.getPrivacyTextMidOne())
                    && ViewPositionUtils.isEmpty(cfg.getPrivacyTextMidTwo())
                    && ViewPositionUtils.isEmpty(cfg.getPrivacyTextMidThree())
                    && ViewPositionUtils.isEmpty(cfg.getPrivacyTextEnd())) {
                // default texts when no custom privacy text is configured
                midOne = "和";
                head = "同意";
                newEnd = "并授权" + AppInfoHelper.getAppName(hostContext) + "获取本机号码";
                newMidTwo = "、";
                newMidThree = "、";
            } else {
                midOne = cfg.getPrivacyTextMidOne();
                newMidTwo = cfg.getPrivacyTextMidTwo();
                newMidThree = cfg.getPrivacyTextMidThree();
                head = cfg.getPrivacyTextHead();
                newEnd = cfg.getPrivacyTextEnd();
            }
            // When brackets are hidden, names stay bare; otherwise each name is wrapped in 《》.
            // With the operator clause first, each separator comes before its clause; with it
            // last, the separator follows its clause.
            String mid;
            if (cfg.isPrivacySmhHidden()) {
                if (!cfg.isOperatorPrivacyAtLast()) {
                    clauseOneText = ViewPositionUtils.isNotEmpty(cfg.getClauseName()) ? midOne + cfg.getClauseName() : "";
                    clauseTwoText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameTwo()) ? newMidTwo + cfg.getClauseNameTwo() : "";
                    clauseThreeText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameThree()) ? newMidThree + cfg.getClauseNameThree() : "";
                    // Example with the default texts, operator name X and one clause A: the
                    // sentence begins 同意X和A.
                    mid = head + AuthSettings.operatorClauseName + clauseOneText + clauseTwoText + clauseThreeText;
                } else {
                    clauseOneText = ViewPositionUtils.isNotEmpty(cfg.getClauseName()) ? cfg.getClauseName() + midOne : "";
                    clauseTwoText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameTwo()) ? cfg.getClauseNameTwo() + newMidTwo : "";
                    clauseThreeText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameThree()) ? cfg.getClauseNameThree() + newMidThree : "";
                    mid = head + clauseOneText + clauseTwoText + clauseThreeText + AuthSettings.operatorClauseName;
                }
            } else {
                if (!cfg.isOperatorPrivacyAtLast()) {
                    clauseOneText = ViewPositionUtils.isNotEmpty(cfg.getClauseName()) ? midOne + "《" + cfg.getClauseName() + "》" : "";
                    clauseTwoText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameTwo()) ? newMidTwo + "《" + cfg.getClauseNameTwo() + "》" : "";
                    clauseThreeText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameThree()) ? newMidThree + "《" + cfg.getClauseNameThree() + "》" : "";
                    // Same example with brackets: 同意《X》和《A》.
                    mid = head + "《" + AuthSettings.operatorClauseName + "》" + clauseOneText + clauseTwoText + clauseThreeText;
                } else {
                    clauseOneText = ViewPositionUtils.isNotEmpty(cfg.getClauseName()) ? "《" + cfg.getClauseName() + "》" + midOne : "";
                    clauseTwoText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameTwo()) ? "《" + cfg.getClauseNameTwo() + "》" + newMidTwo : "";
                    clauseThreeText = ViewPositionUtils.isNotEmpty(cfg.getClauseNameThree()) ? "《" + cfg.getClauseNameThree() + "》" + newMidThree : "";
                    mid = head + clauseOneText + clauseTwoText + clauseThreeText + "《" + AuthSettings.operatorClauseName + "》";
                }
            }
            // Empty clause parts add nothing, so with only the operator clause the sentence is
            // head, operator name and end text.
            privacyText = mid + newEnd;
            privacySpannable = new SpannableStringBuilder();
            privacySpannable.append(privacyText);
            // One span per clause, each built from the config and clauseColor; the three extra
            // clause spans also receive their name and URL.
            OperatorClauseSpan carrierSpan = new OperatorClauseSpan(cfg, clauseColor);
            ClauseOneSpan span1 = new ClauseOneSpan(cfg, clauseNameOne, clauseUrlOne, clauseColor);
            ClauseTwoSpan span2 = new ClauseTwoSpan(cfg, clauseNameTwo, clauseUrlTwo, clauseColor);
            ClauseThreeSpan span3 = new ClauseThreeSpan(cfg, clauseNameThree, clauseUrlThree, clauseColor);
            int start;
            if (!cfg.isPrivacySmhHidden()) {
                // spans also cover the surrounding 《》 brackets
                if (cfg.isOperatorPrivacyAtLast() && clauseOneText != null && clauseOneText.length() != 0) {
                    // The -1 steps back over the 《 and the +2 adds both brackets: with head 同意 and
                    // name A at index 3, the span runs from 2 to 2 + 1 + 2 = 5, covering 《A》.
                    start = privacyText.indexOf(clauseNameOne) - 1;
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge falls
                    // outside the span.
                    privacySpannable.setSpan(span1, start, start + clauseNameOne.length() + 2, 33);
                    if (clauseTwoText != null && clauseTwoText.length() > 0) {
                        start = privacyText.indexOf(clauseNameTwo, start + clauseNameOne.length()) - 1;
                        privacySpannable.setSpan(span2, start, start + clauseNameTwo.length() + 2, 33);
                        if (clauseThreeText != null && clauseThreeText.length() > 0) {
                            start = privacyText.indexOf(clauseNameThree, start + clauseNameTwo.length()) - 1;
                            privacySpannable.setSpan(span3, start, start + clauseNameThree.length() + 2, 33);
                            start = privacyText.indexOf(AuthSettings.operatorClauseName, start + clauseNameThree.length()) - 1;
                            privacySpannable.setSpan(carrierSpan, start, start + AuthSettings.operatorClauseName.length() + 2, 33);
                        } else {
                            start = privacyText.indexOf(AuthSettings.operatorClauseName, start + clauseNameTwo.length()) - 1;
                            privacySpannable.setSpan(carrierSpan, start, start + AuthSettings.operatorClauseName.length() + 2, 33);
                        }
                    } else {
                        start = privacyText.indexOf(AuthSettings.operatorClauseName, start + clauseNameOne.length()) - 1;
                        privacySpannable.setSpan(carrierSpan, start, start + AuthSettings.operatorClauseName.length() + 2, 33);
                    }
                } else {
                    // A name that is not found makes indexOf return -1, which gives a negative
                    // span start, and setSpan throws; the catch below absorbs the exception.
                    start = privacyText.indexOf(AuthSettings.operatorClauseName) - 1;
                    privacySpannable.setSpan(carrierSpan, start, start + AuthSettings.operatorClauseName.length() + 2, 33);
                    int oneStart;
                    if (clauseOneText != null && clauseOneText.length() > 0) {
                        oneStart = privacyText.indexOf(clauseNameOne, start + AuthSettings.operatorClauseName.length()) - 1;
                        privacySpannable.setSpan(span1, oneStart, oneStart + clauseNameOne.length() + 2, 33);
                    } else {
                        // When clause one is absent its start falls back to 0, so clause two is
                        // searched from the length of clauseNameOne rather than from after the
                        // operator name.
                        oneStart = 0;
                    }
                    int twoStart;
                    if (clauseTwoText != null && clauseTwoText.length() > 0) {
                        twoStart = privacyText.indexOf(clauseNameTwo, oneStart + clauseNameOne.length()) - 1;
                        privacySpannable.setSpan(span2, twoStart, twoStart + clauseNameTwo.length() + 2, 33);
                    } else {
                        twoStart = 0;
                    }
                    if (clauseThreeText != null && clauseThreeText.length() > 0) {
                        start = privacyText.indexOf(clauseNameThree, twoStart + clauseNameTwo.length()) - 1;
                        privacySpannable.setSpan(span3, start, start + clauseNameThree.length() + 2, 33);
                    }
                }
            } else {
                if (cfg.isOperatorPrivacyAtLast() && clauseOneText != null && clauseOneText.length() != 0) {
                    // Without brackets the span covers the bare name, with no offset.
                    start = privacyText.indexOf(clauseNameOne);
                    privacySpannable.setSpan(span1, start, start + clauseNameOne.length(), 33);
                    if (clauseTwoText != null && clauseTwoText.length() > 0) {
                        start = privacyText.indexOf(clauseNameTwo, start + clauseNameOne.length());
                        privacySpannable.setSpan(span2, start, start + clauseNameTwo.length(), 33);
                        if (clauseThreeText != null && clauseThreeText.length() > 0) {
                            start = privacyText.indexOf(clauseNameThree, start + clauseNameTwo.length());
                            privacySpannable.setSpan(span3, start, start + clauseNameThree.length(), 33);
                            start = privacyText.indexOf(AuthSettings.operatorClauseName, start + clauseNameThree.length());
                            privacySpannable.setSpan(carrierSpan, start, AuthSettings.operatorClauseName.length() + start, 33);
                        } else {
                            start = privacyText.indexOf(AuthSettings.operatorClauseName, start + clauseNameTwo.length());
                            privacySpannable.setSpan(carrierSpan, start, AuthSettings.operatorClauseName.length() + start, 33);
                        }
                    } else {
                        start = privacyText.indexOf(AuthSettings.operatorClauseName, start + clauseNameOne.length());
                        privacySpannable.setSpan(carrierSpan, start, AuthSettings.operatorClauseName.length() + start, 33);
                    }
                } else {
                    start = privacyText.indexOf(AuthSettings.operatorClauseName);
                    privacySpannable.setSpan(carrierSpan, start, start + AuthSettings.operatorClauseName.length(), 33);
                    int oneStart;
                    if (clauseOneText != null && clauseOneText.length() > 0) {
                        oneStart = privacyText.indexOf(clauseNameOne, start + AuthSettings.operatorClauseName.length());
                        privacySpannable.setSpan(span1, oneStart, oneStart + clauseNameOne.length(), 33);
                    } else {
                        oneStart = 0;
                    }
                    int twoStart;
                    if (clauseTwoText != null && clauseTwoText.length() > 0) {
                        twoStart = privacyText.indexOf(clauseNameTwo, oneStart + clauseNameOne.length());
                        privacySpannable.setSpan(span2, twoStart, twoStart + clauseNameTwo.length(), 33);
                    } else {
                        twoStart = 0;
                    }
                    if (clauseThreeText != null && clauseThreeText.length() > 0) {
                        start = privacyText.indexOf(clauseNameThree, twoStart + clauseNameTwo.length());
                        privacySpannable.setSpan(span3, start, start + clauseNameThree.length(), 33);
                    }
                }
            }
            applyLayout(hostContext, privacyTextLayout, topPaddingDp, bottomPaddingDp, marginPositionDp, cfg);
            // LinkMovementMethod lets the text view deliver link clicks to clickable spans;
            // highlight color 0 is transparent, so tapped text is not tinted.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(textColor);
            textView.setHighlightColor(0);
            // Gravity 3 aligns the text left and 17 centers it.
            if (cfg.isPrivacyOffsetGravityLeft()) {
                textView.setGravity(3);
            } else {
                textView.setGravity(17);
            }
            textView.setText(privacySpannable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, emptying the shared builder before the next setup.
            privacySpannable.clear();
            privacySpannable.clearSpans();
        }
    }

}
