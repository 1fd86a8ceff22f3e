/*
 * Edit text that loads its theme config through a ThingEditConfigDelegate on the first pre-draw
 * and can cap input length. In single-omit mode it shows a "..."-shortened copy of its text while
 * unfocused and the full text while focused. oldStr holds the full text: it is saved when focus is
 * lost, and a posted step then replaces the shown text with a copy truncated by width, measured
 * with a Paint at the current text size. On focus gain the full text comes back, and a posted step
 * scrolls to the end and moves the cursor there. Both posted steps do nothing while the view's
 * width is 0.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatEditText;

import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.widget.api.IThingBaseConfig;

/**
 * 通用输入框
 */
@Keep
public class ThingEditText extends AppCompatEditText implements ViewTreeObserver.OnPreDrawListener, IThingBaseConfig, View.OnFocusChangeListener {

    ThingEditConfigDelegate mDelegate;
    /**
     * The full, untruncated text, which the single-omit mode restores.
     */
    private String oldStr;
    /**
     * The shortened text last shown in place of oldStr.
     */
    private String omitStr;
    private boolean isSingleOmit = false; //单行省略


    public ThingEditText(Context context) {
        super(context);
        init(null);
    }

    public ThingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);

    }

    /**
     * Static entry points called by the posted lambdas.
     */
    public static void runFocusScrollToEnd(ThingEditText thingEditText) {
        thingEditText.doFocusScrollToEnd();
    }

    public static void runSetSingleOmitText(ThingEditText thingEditText) {
        thingEditText.doSetSingleOmitText();
    }

    /**
     * Measured with a fresh Paint that carries only the text size, and truncated to int.
     */
    private int getCharacterWidth(String text, float textSize) {
        if (null == text || "".equals(text)) return 0;
        int width = 0;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        width += paint.measureText(text);
        return width;
    }

    private String getEllipsisStr(String str) {
        // Grows a prefix one character at a time until it is wider than the view width minus the
        // width of "...", then drops its last character and appends "...". If the first
        // 8-character prefix is too wide, the result is 7 characters plus "...".
        int w = getCharacterWidth("...", getTextSize());
        String tmp = "";
        for (int i = 0; i < str.length(); i++) {
            tmp = str.substring(0, i);
            if (getCharacterWidth(tmp, getTextSize()) > getWidth() - w) {
                break;
            }
        }
        tmp = tmp.substring(0, tmp.length() - 1) + "...";
        return tmp;
    }

    private void init(AttributeSet attrs) {
        // onPreDraw loads the delegate config once and then unregisters itself.
        registerViewTreeObserver();

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ThingEditText);
        String themeId = a.getString(R.styleable.ThingEditText_thingThemeID);
        mDelegate = new ThingEditConfigDelegate(this);
        // An empty theme id leaves the delegate as constructed.
        if (!TextUtils.isEmpty(themeId)) {
            mDelegate.setThemeId(themeId);
        }

        a.recycle();

        // The view listens to its own focus; another call to setOnFocusChangeListener replaces
        // this and stops single-omit switching.
        setOnFocusChangeListener(this);

        oldStr = getText() != null ? getText().toString() : "";
    }

    private void doFocusScrollToEnd() {
        if (getWidth() == 0)
            return;
        // Scrolls by the overflow: text 600 px wide in a 400 px view scrolls 200 px.
        int allTextWidth = getCharacterWidth(getText().toString(), getTextSize());
        if (allTextWidth > getWidth()) {
            scrollBy(allTextWidth - getWidth(), 0);
        }
        setSelection(getText().length());
    }

    private void doSetSingleOmitText() {
        if (getWidth() == 0) return;
        // Measures the saved full text, not what is currently shown.
        int allTextWidth = getCharacterWidth(oldStr, getTextSize());
        if (allTextWidth > getWidth()) {
            omitStr = getEllipsisStr(oldStr);
            setText(omitStr);
        }
    }

    private void registerViewTreeObserver() {
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    private void unregisterForPreDraw() {
        getViewTreeObserver().removeOnPreDrawListener(this);
    }

    public void focusScrollToEnd() {
        // Posted so it runs after the text set on focus gain has been applied.
        post(() -> runFocusScrollToEnd(this));
    }

    public void setMaxInputCount(int count) {
        // A count of 0 or less keeps the current filters; otherwise this filter replaces them all.
        if (count > 0) {
            setFilters(new InputFilter[]{new MaxLengthFilter(count)});
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (isSingleOmit) {
            setSingleOmitText(hasFocus);
        }
    }

    @Override()
    public boolean onPreDraw() {
        if (mDelegate != null) {
            mDelegate.loadConfig();
        }
        unregisterForPreDraw();
        return super.onPreDraw();
    }

    public void setSingleOmit(boolean singleOmit) {
        isSingleOmit = singleOmit;
    }

    public void setSingleOmitText(boolean hasFocus) {
        if (hasFocus) {
            if (TextUtils.isEmpty(getText())) {
                // With empty text only the empty value is recorded; there is nothing to restore or
                // scroll.
                oldStr = getText().toString();
                return;
            }
            if (isSingleOmit) {
                // If no full text has been saved, or the text was replaced while unfocused, the
                // current text becomes the full text.
                String cur = getText().toString();
                if (TextUtils.isEmpty(oldStr) || (!cur.equals(oldStr) && !cur.equals(omitStr))) {
                    oldStr = cur;
                }
                setText(oldStr);
            }
            focusScrollToEnd();

        } else {
            // Saves the full text before the posted step truncates what is shown.
            oldStr = getText() != null ? getText().toString() : "";
            if (isSingleOmit) {
                post(() -> runSetSingleOmitText(this));
            }
        }
    }

    @Override
    public void setThemeId(String themeId) {
        setThingThemeId(themeId);
    }

    public void setThingThemeId(String themeId) {
        if (mDelegate != null) {
            mDelegate.setThemeId(themeId);
        }
    }

    public class MaxLengthFilter implements InputFilter {
        private int mMax;

        public MaxLengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed: max 10, current length 8 and 2
            // characters replaced give 10-6 = 4, so inserting 6 characters keeps 4.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;// keep original
            } else {
                keep += start;
                // Avoids splitting a surrogate pair; if the cut leaves nothing, the insertion is
                // refused.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }

}
