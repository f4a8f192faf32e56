/*
 * Builds a bottom-anchored popup with up to three linked option wheels whose second and third
 * lists depend on the first and second choices. The constructor inflates the popup into the window
 * decor, either fills in a default title bar with submit and cancel buttons or hands the inflated
 * layout to a custom callback, and styles all three wheels the same way. setPickerData must then
 * supply the lists before the picker is used: it binds adapters, hides wheels that have no data,
 * wires the cascade listeners and resets every wheel to index 0. The submit button calls
 * notifySelection, which reports the three indices to the configured listener, and every button
 * click dismisses the popup.
 */
package welderex.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import java.util.List;

public final class OptionsPickerView<T> extends PickerPopupView implements View.OnClickListener {
    public OptionsWheels<T> pickerWheels;

    public OptionsPickerView(PickerConfig pickerOptions) {
        super(pickerOptions.context);
        Context context = pickerOptions.context;
        Context view = pickerOptions.context;

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );

        LayoutInflater inflater = LayoutInflater.from(context);

        options = pickerOptions;

        if (options.decorView == null) {

            // With no decor view given, the context must be an Activity; any other context fails
            // on this cast.
            options.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();

        }

        // The layout is inflated against the decor view so it gets parent-aware layout params, but
        // it is not attached; its params are replaced on the next line.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, options.decorView, false);

        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        contentContainer.setLayoutParams(contentParams);

        rootView.setFocusable(true);

        rootView.setFocusableInTouchMode(true);

        // Focus in touch mode is enabled first, so the root view can receive back-key events for
        // this listener.
        rootView.setOnKeyListener(onKeyBackListener);

        this.inAnim = AnimationUtils.loadAnimation(context, R.anim.pickerview_slide_in_bottom);

        outAnim = AnimationUtils.loadAnimation(context, R.anim.pickerview_slide_out_bottom);

        CustomLayoutCallback customListener = options.customListener;
        if (customListener == null) {

            // This path expects the layout to contain tvTitle, rv_topbar, btnSubmit and btnCancel;
            // a missing id fails on first use below.
            LayoutInflater.from(view).inflate(options.layoutRes, contentContainer);

            TextView textView = (TextView) contentContainer
                    .findViewById(R.id.tvTitle);

            RelativeLayout titleBar = (RelativeLayout) contentContainer
                    .findViewById(R.id.rv_topbar);

            Button btn_submit = (Button) contentContainer
                    .findViewById(R.id.btnSubmit);

            Button btn_cancel = (Button) contentContainer
                    .findViewById(R.id.btnCancel);

            // The tags set here are what onClick compares, so they must match its "submit" and
            // "cancel" strings.
            btn_submit.setTag("submit");

            btn_cancel.setTag("cancel");

            btn_submit.setOnClickListener(this);

            btn_cancel.setOnClickListener(this);

            btn_submit.setText(view.getResources()
                    .getString(R.string.pickerview_submit));

            btn_cancel.setText(view.getResources()
                    .getString(R.string.pickerview_cancel));

            textView.setText("");

            btn_submit.setTextColor(-16417281);

            btn_cancel.setTextColor(-16417281);

            textView.setTextColor(-16777216);

            titleBar.setBackgroundColor(-657931);

            float textSize = 17;

            btn_submit.setTextSize(textSize);

            btn_cancel.setTextSize(textSize);

            textView.setTextSize(18);

        } else {

            // A custom layout gets no click wiring here; the callback must attach any buttons it
            // needs.
            customListener.onLayoutInflated(
                    LayoutInflater.from(view).inflate(options.layoutRes, contentContainer));

        }

        // Both layout paths must provide an optionspicker LinearLayout, because the wheels are
        // built inside it.
        LinearLayout optionspicker = (LinearLayout) contentContainer.findViewById(R.id.optionspicker);

        optionspicker.setBackgroundColor(-1);

        pickerWheels = new OptionsWheels<T>(optionspicker, options.restoreItem);

        pickerWheels.firstWheel.setTextSize(options.textSizeContent);
        pickerWheels.secondWheel.setTextSize(options.textSizeContent);
        pickerWheels.thirdWheel.setTextSize(options.textSizeContent);

        pickerWheels.firstWheel.setItemsVisibleCount(options.itemsVisibleCount);
        pickerWheels.secondWheel.setItemsVisibleCount(options.itemsVisibleCount);
        pickerWheels.thirdWheel.setItemsVisibleCount(options.itemsVisibleCount);

        pickerWheels.firstWheel.setAlphaGradient(false);
        pickerWheels.secondWheel.setAlphaGradient(false);
        pickerWheels.thirdWheel.setAlphaGradient(false);

        pickerWheels.firstWheel.setTextXOffset(0);
        pickerWheels.secondWheel.setTextXOffset(0);
        pickerWheels.thirdWheel.setTextXOffset(0);

        pickerWheels.firstWheel.setCyclic(false);
        pickerWheels.secondWheel.setCyclic(false);
        pickerWheels.thirdWheel.setCyclic(false);

        Typeface tf = options.font;
        pickerWheels.firstWheel.setTypeface(tf);
        pickerWheels.secondWheel.setTypeface(tf);
        pickerWheels.thirdWheel.setTypeface(tf);

        if (rootView != null) {

            // The outermost container must exist in the base layout; touches on it go to the
            // outside-touch listener.
            rootView.findViewById(R.id.outmost_container).setOnTouchListener(onOutsideTouchListener);

        }

        pickerWheels.firstWheel.setDividerColor(-2763307);
        pickerWheels.secondWheel.setDividerColor(-2763307);
        pickerWheels.thirdWheel.setDividerColor(-2763307);

        pickerWheels.firstWheel.setDividerType(options.dividerType);
        pickerWheels.secondWheel.setDividerType(options.dividerType);
        pickerWheels.thirdWheel.setDividerType(options.dividerType);

        pickerWheels.firstWheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        pickerWheels.secondWheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        pickerWheels.thirdWheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);

        pickerWheels.firstWheel.setTextColorOut(-5723992);
        pickerWheels.secondWheel.setTextColorOut(-5723992);
        pickerWheels.thirdWheel.setTextColorOut(-5723992);

        pickerWheels.firstWheel.setTextColorCenter(-14013910);
        pickerWheels.secondWheel.setTextColorCenter(-14013910);
        pickerWheels.thirdWheel.setTextColorCenter(-14013910);

        pickerWheels.firstWheel.g = options.centerLabel;
        pickerWheels.secondWheel.g = options.centerLabel;
        pickerWheels.thirdWheel.g = options.centerLabel;
    }

    public final void notifySelection() {
        if (options.optionsSelectListener != null) {
            OptionsWheels<T> wheels = pickerWheels;
            int[] optionsCurrentItems = new int[3];
            optionsCurrentItems[0] = wheels.firstWheel.getCurrentItem();

            // Fall back to the first entry when the selection lies beyond the linked list
            if (wheels.secondItems != null && wheels.secondItems.size() > 0) {
                // Example: first index 2, whose second-level list has 3 entries, with the second
                // wheel on 5; since 5 > 2, index 0 is reported.
                optionsCurrentItems[1] = wheels.secondWheel.getCurrentItem()
                        > wheels.secondItems.get(optionsCurrentItems[0]).size() - 1
                        ? 0 : wheels.secondWheel.getCurrentItem();
            } else {
                optionsCurrentItems[1] = wheels.secondWheel.getCurrentItem();
            }

            if (wheels.thirdItems != null && wheels.thirdItems.size() > 0) {
                // The third-level list is chosen by the already-clamped first and second indices,
                // so the clamped second index is used here too.
                optionsCurrentItems[2] = wheels.thirdWheel.getCurrentItem()
                        > wheels.thirdItems.get(optionsCurrentItems[0]).get(optionsCurrentItems[1]).size() - 1
                        ? 0 : wheels.thirdWheel.getCurrentItem();
            } else {
                optionsCurrentItems[2] = wheels.thirdWheel.getCurrentItem();
            }

            options.optionsSelectListener.onOptionsSelect(
                    optionsCurrentItems[0],
                    optionsCurrentItems[1],
                    optionsCurrentItems[2]
            );
        }
    }

    public final void setPickerData(List<T> optionsItems, List<List<T>> options2Items,
                                    List<List<List<T>>> options3Items) {
        OptionsWheels<T> pvOptions = pickerWheels;
        // These lists are stored on the wheels so their selection listeners and notifySelection
        // can look up sublists later.
        pvOptions.firstItems = optionsItems;
        pvOptions.secondItems = options2Items;
        pvOptions.thirdItems = options3Items;

        pvOptions.firstWheel.setAdapter(new ListWheelAdapter(optionsItems));

        pvOptions.firstWheel.setCurrentItem(0);

        if (pvOptions.secondItems != null) {

            // A non-null second list must have at least one entry, because the adapter starts from
            // entry 0; the third list likewise needs a [0][0] entry.
            pvOptions.secondWheel.setAdapter(new ListWheelAdapter(
                    (List<T>) pvOptions.secondItems.get(0)));

        }

        pvOptions.secondWheel.setCurrentItem(pvOptions.secondWheel.getCurrentItem());

        if (pvOptions.thirdItems != null) {
            pvOptions.thirdWheel.setAdapter(new ListWheelAdapter((List<T>) pvOptions.thirdItems.get(0).get(0)));
        }

        pvOptions.thirdWheel.setCurrentItem(pvOptions.thirdWheel.getCurrentItem());

        pvOptions.firstWheel.setIsOptions(true);
        pvOptions.secondWheel.setIsOptions(true);
        pvOptions.thirdWheel.setIsOptions(true);

        // A null list hides its wheel; notifySelection still reads that wheel's current item for
        // the unused index.
        if (pvOptions.secondItems == null) {
            pvOptions.secondWheel.setVisibility(View.GONE);
        } else {
            pvOptions.secondWheel.setVisibility(View.VISIBLE);
        }

        if (pvOptions.thirdItems == null) {
            pvOptions.thirdWheel.setVisibility(View.GONE);
        } else {
            pvOptions.thirdWheel.setVisibility(View.VISIBLE);

        }

        FirstWheelSelectedListener wheelListener_option1 = new FirstWheelSelectedListener(pvOptions);

        pvOptions.secondWheelListener = new SecondWheelSelectedListener(pvOptions);

        // A listener is attached only to levels that have data, so changing the first or second
        // wheel refreshes the levels below through those listeners.
        if (optionsItems != null) {

            pvOptions.firstWheel.setOnItemSelectedListener(wheelListener_option1);

        }

        if (options2Items != null) {
            pvOptions.secondWheel.setOnItemSelectedListener(pvOptions.secondWheelListener);
        }

        // This final pass rebinds the second and third wheels to the first branch and sets every
        // wheel to index 0, so new data always opens on the first entry of each level.
        OptionsWheels<T> pvOptions2 = pickerWheels;
        if (pvOptions2 != null) {
            if (pvOptions2.firstItems != null) {
                pvOptions2.firstWheel.setCurrentItem(0);
            }

            if (pvOptions2.secondItems != null) {
                pvOptions2.secondWheel.setAdapter(new ListWheelAdapter((List<T>) pvOptions2.secondItems.get(0)));
                pvOptions2.secondWheel.setCurrentItem(0);
            }

            if (pvOptions2.thirdItems != null) {
                pvOptions2.thirdWheel.setAdapter(new ListWheelAdapter((List<T>) pvOptions2.thirdItems.get(0).get(0)));
                pvOptions2.thirdWheel.setCurrentItem(0);
            }
        }
    }

    @Override
    public final void onClick(View v) {

        // A view without a String tag fails here, so only the tagged default buttons should route
        // clicks to this listener.
        String tag = (String) v.getTag();

        if (tag.equals("submit")) {

            notifySelection();

        } else if (tag.equals("cancel")) {

            // Cancelling only dismisses the picker.

        }

        // Both submit and cancel reach this dismiss; submit reports the selection before the popup
        // closes.
        dismiss();

    }
}
