/*
 * Post-layout fix-up for an AutoWrapTextView's text. When the text spans more than one line, it
 * inserts a hyphen into the first line near its break. When it spans more than two lines, it also
 * inserts an ellipsis near the end of line two and limits the view to two lines. It reads line
 * positions from the view's current layout and edits the view's editable text in place, so it
 * needs a laid-out view whose text is editable. Any exception is caught and logged under the
 * view's tag.
 */
package welderex.app;

import android.text.Editable;
import android.text.Layout;

import cn.telleto.android.digitize.widgets.AutoWrapTextView;

import com.welderex.log.api.WelderexLogApi;

import kotlin.jvm.internal.Intrinsics;

public final class EnWrapTextRunnable implements Runnable {
    public final CharSequence text;
    public final AutoWrapTextView textView;

    public EnWrapTextRunnable(CharSequence charSequence, AutoWrapTextView autoWrapTextView) {
        this.text = charSequence;
        this.textView = autoWrapTextView;
    }

    @Override
    public final void run() {
        AutoWrapTextView autoWrapTextView = this.textView;
        Intrinsics.checkNotNullParameter(autoWrapTextView, "this$0");
        CharSequence charSequence = this.text;
        try {
            // i first flags empty text (1) and is later reused for the count of 'i' letters in the
            // first line.
            int i = 0;
            if (charSequence == null || charSequence.length() == 0) {
                i = 1;
            }
            if (i == 0) {
                int lineCount = autoWrapTextView.getLineCount();
                if (lineCount > 1) {
                    // If the layout is null this call throws, and the catch below logs it.
                    int lineStart = autoWrapTextView.getLayout().getLineStart(0);
                    Layout layout = autoWrapTextView.getLayout();
                    int lineEnd = layout != null ? layout.getLineEnd(0) : 0;
                    if (lineEnd > 0) {
                        CharSequence text = autoWrapTextView.getText();
                        Intrinsics.checkNotNullExpressionValue(text, "text");
                        String obj = text.subSequence(lineStart, lineEnd).toString();
                        CharSequence editableText = autoWrapTextView.getEditableText();
                        // This is the last character of the first line. It is null when the view
                        // has no editable text; the count still runs then, but nothing is
                        // inserted.
                        Character valueOf = editableText != null ? Character.valueOf(editableText.charAt(lineEnd - 1)) : null;
                        // Insert a hyphen at the first line break unless it already ends on a separator
                        if ((valueOf == null || valueOf.charValue() != ' ') && (valueOf == null || valueOf.charValue() != 183)) {
                            // The hyphen moves left by half the number of 'i' letters in the first
                            // line, leaving out a trailing 'i'.
                            if (valueOf == null || valueOf.charValue() != 'i') {
                                int i2 = 0;
                                for (int i3 = 0; i3 < obj.length(); i3++) {
                                    boolean z;
                                    if (obj.charAt(i3) == 'i') {
                                        z = true;
                                    } else {
                                        z = false;
                                    }
                                    if (z) {
                                        i2++;
                                    }
                                }
                                // For a first line "bringing" (lineEnd 8, last char 'g') the count
                                // is 2, so the hyphen goes in at 7 - 1 = 6, giving "bringi-ng".
                                i = i2;
                            } else {
                                int i4 = 0;
                                for (int i5 = 0; i5 < obj.length(); i5++) {
                                    boolean z2;
                                    if (obj.charAt(i5) == 'i') {
                                        z2 = true;
                                    } else {
                                        z2 = false;
                                    }
                                    if (z2) {
                                        i4++;
                                    }
                                }
                                // A trailing 'i' is left out: "mini" with lineEnd 4 counts 2,
                                // minus 1 gives 1, and 1 / 2 is 0, so the hyphen goes in at index
                                // 3, giving "min-i".
                                i = i4 - 1;
                            }
                            Editable editableText2 = autoWrapTextView.getEditableText();
                            if (editableText2 != null) {
                                // Integer division: every two 'i' letters shift the hyphen one
                                // place left, and an odd count rounds down.
                                editableText2.insert((lineEnd - 1) - (i / 2), "-");
                            }
                        }
                    }
                    // Cut to two lines with an ellipsis at the end of the second line
                    if (lineCount > 2) {
                        Layout layout2 = autoWrapTextView.getLayout();
                        int secondLineEnd = 0;
                        if (layout2 != null) {
                            secondLineEnd = layout2.getLineEnd(1);
                        }
                        Editable editableText3 = autoWrapTextView.getEditableText();
                        if (editableText3 != null) {
                            // The ellipsis goes in before the last character of line two, pushing
                            // that character after it.
                            editableText3.insert(secondLineEnd - 1, "…");
                        }
                        // Capping at two lines hides whatever follows the inserted ellipsis.
                        autoWrapTextView.setMaxLines(2);
                    }
                    // Logged at error level after every multi-line pass, with the resulting text.
                    WelderexLogApi.INSTANCE.error("AutoWrapTextView", "setEnWrapText: " + autoWrapTextView.getText());
                }
            }
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception(AutoWrapTextView.Companion.getTag(), e);
        }
    }
}
