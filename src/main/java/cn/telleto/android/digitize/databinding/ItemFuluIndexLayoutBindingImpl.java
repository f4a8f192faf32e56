/*
 * Fills the word-detail layout from a BianxiWordInfo and an auth flag. setInfo and setAuth store a
 * value, set dirty bit 0x1 or 0x2 and request a rebind. executeBindings groups its work by mask:
 * 0x9 (info or full refresh) fills texts and colors and picks one of two blocks by flag; 0xa (auth
 * or full refresh) sets views shown only when auth is true; 0x8 (full refresh from invalidateAll)
 * applies fonts; 0xb covers the example sentence, which needs both info and auth. Bits from 0x10
 * upward are set inside a pass to record which branch was taken, and the later steps test only
 * 0x200 and 0x400.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.pojo.BianxiWordInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import welderex.app.TextViewBindings;
import welderex.app.VisibilityBindings;

public class ItemFuluIndexLayoutBindingImpl extends ItemFuluIndexLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 13 and 14 of the 15-entry
        // array; slots 0 to 12 are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_point, 13);
        sViewsWithIds.put(R.id.siv_example_sound, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;

    public ItemFuluIndexLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemFuluIndexLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed; the array slots map to the superclass views, for example
        // slot 3 is tvDefine and slot 11 is tvPos.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (com.welderex.widget.AppAudioPlayView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.tvDefine.setTag(null);
        this.tvExamDef.setTag(null);
        this.tvExamPinyin.setTag(null);
        this.tvExamSentence.setTag(null);
        this.tvExamWord.setTag(null);
        this.tvKey.setTag(null);
        this.tvParentKey.setTag(null);
        this.tvPos.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside masks 0x9, 0xa and 0xb, so this one bit forces every
                // branch, including the font step that only it triggers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts, so only this binding's own bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 19, 2 and 37 go to setInfo, setAuth and setShowDef; any other id returns false.
        if (19 == variableId) {
            setInfo((cn.telleto.android.digitize.pojo.BianxiWordInfo) variable);
        }
        else if (2 == variableId) {
            setAuth((Boolean) variable);
        }
        else if (37 == variableId) {
            setShowDef((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable cn.telleto.android.digitize.pojo.BianxiWordInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 enters masks 0x9 and 0xb, so a new info refreshes texts, colors and the
            // sentence but not the auth-only views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setAuth(@Nullable Boolean Auth) {
        this.mAuth = Auth;
        synchronized(this) {
            // Bit 0x2 enters masks 0xa and 0xb, so a new auth refreshes the auth-gated views and
            // the sentence.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setShowDef(@Nullable Boolean ShowDef) {
        // Only the field is stored: no dirty bit is set, no change is notified and no rebind is
        // requested.
        this.mShowDef = ShowDef;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so every change report is declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running during this pass leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BianxiWordInfo info = mInfo;
        Boolean auth = mAuth;
        String infoLaiyuan = null;
        String infoDef = null;
        String infoParentPinyin = null;
        String infoPos = null;
        String infoParentWord = null;
        String infoPinyin = null;
        String infoWord = null;
        boolean infoPosIsNull = false;
        boolean infoFlagIsNull = false;
        boolean infoFlagIsNotNull = false;
        boolean infoWordIsNotNull = false;
        int tvExamWordTextColor = 0;
        int tvKeyTextColor = 0;
        int tvDefineVisibility = 0;
        boolean authSafeUnbox = false;
        boolean notAuth = false;

        // Mask 0xb is info, auth or a full refresh; the info-derived values below are computed
        // only when 0x9 also matches, so on an auth-only change they keep their defaults.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                String infoFlag = null;
                int infoLevel = 0;

                // With a null info every string stays null and level stays 0, giving the
                // level-zero colors, a hidden tvDefine and the block shown for a null flag.
                if (info != null) {
                    infoLaiyuan = info.getLaiyuan();
                    infoDef = info.getDef();
                    infoParentPinyin = info.getParentPinyin();
                    infoPos = info.getPos();
                    infoFlag = info.getFlag();
                    infoLevel = info.getLevel();
                    infoParentWord = info.getParentWord();
                    infoPinyin = info.getPinyin();
                }

                // read info.pos == null
                infoPosIsNull = infoPos == null;
                // read info.flag == null
                infoFlagIsNull = infoFlag == null;
                // read info.flag != null
                infoFlagIsNotNull = infoFlag != null;
                // read info.level == 0
                boolean infoLevelIsZero = infoLevel == 0;
                // read info.pinyin != null
                boolean infoPinyinIsNotNull = infoPinyin != null;
            // These bits record which side of each condition was taken; for example a non-null pos
            // sets 0x400, which later allows formatting it with the symbol string.
            if((dirtyFlags & 0x9L) != 0) {
                if(infoPosIsNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(infoLevelIsZero) {
                        dirtyFlags |= 0x80L | 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x1000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(infoPinyinIsNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Example: level 0 colors tvExamWord with main_red and tvKey with font_color_main;
                // level 3 gives both color_review_master.
                tvExamWordTextColor = infoLevelIsZero ? ViewDataBinding.getColorFromResource(tvExamWord, R.color.main_red) : ViewDataBinding.getColorFromResource(tvExamWord, R.color.color_review_master);
                tvKeyTextColor = infoLevelIsZero ? ViewDataBinding.getColorFromResource(tvKey, R.color.font_color_main) : ViewDataBinding.getColorFromResource(tvKey, R.color.color_review_master);
                // A null pinyin hides tvDefine entirely with GONE, so it takes no space in the
                // row.
                tvDefineVisibility = infoPinyinIsNotNull ? View.VISIBLE : View.GONE;
            }

                // read info.word
                if (info != null) {
                    // The word is read whenever info or auth changed, because the sentence's
                    // visibility needs it even when only auth moved.
                    infoWord = info.getWord();
                }
                // read info.word != null
                infoWordIsNotNull = infoWord != null;
            if((dirtyFlags & 0xbL) != 0) {
                // Bit 0x200 marks a non-null word and decides below where infoWordAuth gets its
                // value.
                if(infoWordIsNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(auth)
                authSafeUnbox = ViewDataBinding.safeUnbox(auth);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(auth)
                notAuth = ViewDataBinding.safeUnbox(!authSafeUnbox);
        }
        String tvPosSymbolInfoPos = null;
        // Runs only when pos was non-null in this pass; pos is passed as the single format
        // argument of the symbol string.
        if ((dirtyFlags & 0x400L) != 0) {

                // read @string/symbol
                tvPosSymbolInfoPos = tvPos.getResources().getString(R.string.symbol, infoPos);
        }
        // Example: only info changed (flags 0x1) and the word is non-null, so 0x200 is set, auth
        // is unboxed here and the sentence shows only if auth is true; with a null word it falls
        // back to authSafeUnbox, false unless 0xa matched.
        boolean infoWordAuth = (dirtyFlags & 0x200L) != 0 ? ViewDataBinding.safeUnbox(auth) : authSafeUnbox;
        boolean tvExamSentenceVisible = false;
        if ((dirtyFlags & 0xbL) != 0) {

                // read info.word != null ? safeUnbox(auth) : false
                tvExamSentenceVisible = infoWordIsNotNull ? infoWordAuth : false;
        }
        String tvPosText = null;
        if ((dirtyFlags & 0x9L) != 0) {

                // read info.pos == null ? "" : @string/symbol
                tvPosText = infoPosIsNull ? "" : tvPosSymbolInfoPos;
        }

        if ((dirtyFlags & 0x9L) != 0) {

            // Exactly one of the two blocks is visible: mboundView1 when flag is null, mboundView5
            // when it is not.
            VisibilityBindings.setVisible(this.mboundView1, infoFlagIsNull);
            TextViewBindings.setParentText(this.mboundView10, infoLaiyuan);
            VisibilityBindings.setVisible(this.mboundView5, infoFlagIsNotNull);
            // tvDefine shows the pinyin, and the same null check on pinyin decides its visibility
            // just below.
            TextViewBindings.setHtmlText(this.tvDefine, infoPinyin);
            this.tvDefine.setVisibility(tvDefineVisibility);
            TextViewBindings.setHtmlText(this.tvExamDef, infoDef);
            TextViewBindings.setHtmlText(this.tvExamPinyin, infoParentPinyin);
            // The word fills both tvExamSentence and tvKey.
            TextViewBindings.setHtmlText(this.tvExamSentence, infoWord);
            TextViewBindings.setHtmlText(this.tvExamWord, infoParentWord);
            this.tvExamWord.setTextColor(tvExamWordTextColor);
            TextViewBindings.setHtmlText(this.tvKey, infoWord);
            this.tvKey.setTextColor(tvKeyTextColor);
            TextViewBindings.setParentText(this.tvParentKey, infoParentWord);
            TextViewBindings.setHtmlText(this.tvPos, tvPosText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Fonts depend on no variable, so they are applied only on a full refresh.
            TextViewBindings.setFontPath(this.mboundView10);
            TextViewBindings.setFontPath(this.tvDefine);
            TextViewBindings.setFontPath(this.tvExamDef);
            TextViewBindings.setFontPath(this.tvExamPinyin);
            TextViewBindings.setFontPath(this.tvExamSentence);
            TextViewBindings.setFontPath(this.tvExamWord);
            TextViewBindings.setFontPath(this.tvKey);
            TextViewBindings.setFontPath(this.tvParentKey);
            TextViewBindings.setFontPath(this.tvPos);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // In this branch infoWordAuth always equals safeUnbox(auth), since 0xa matched, so
            // these views follow auth alone whatever the word.
            VisibilityBindings.setVisible(this.mboundView10, infoWordAuth);
            VisibilityBindings.setVisible(this.mboundView12, notAuth);
            VisibilityBindings.setVisible(this.tvExamDef, infoWordAuth);
            VisibilityBindings.setVisible(this.tvPos, infoWordAuth);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The sentence needs both a non-null word and a true auth; a change to either one
            // reaches this step through mask 0xb.
            VisibilityBindings.setVisible(this.tvExamSentence, tvExamSentenceVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): auth
        flag 2 (0x4L): showDef
        flag 3 (0x8L): null
        flag 4 (0x10L): info.pinyin != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): info.pinyin != null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): info.level == 0 ? @color/main_red : @color/color_review_master
        flag 7 (0x80L): info.level == 0 ? @color/main_red : @color/color_review_master
        flag 8 (0x100L): info.word != null ? safeUnbox(auth) : false
        flag 9 (0x200L): info.word != null ? safeUnbox(auth) : false
        flag 10 (0x400L): info.pos == null ? "" : @string/symbol
        flag 11 (0x800L): info.pos == null ? "" : @string/symbol
        flag 12 (0x1000L): info.level == 0 ? @color/font_color_main : @color/color_review_master
        flag 13 (0x2000L): info.level == 0 ? @color/font_color_main : @color/color_review_master
    flag mapping end*/
}
