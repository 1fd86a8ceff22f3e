/*
 * Fits TextView text to a line budget once the view has been laid out and has a width.
 * setupEllipsizedText estimates the lines the text needs from its length and text size, shows or
 * hides a separate "more" view, and then either truncates with an end ellipsis or, for Arabic,
 * lets layoutTextLines choose a line count. setupEllipsizedTextWithSuffix truncates so that a
 * colored suffix still fits in maxLines. Both methods register a global layout listener that runs
 * once and then removes itself.
 */
package com.solvivik.smart.recipe.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.solvivik.smart.utils.DpUtils;

public class TextViewEllipsizeUtils {

    public static TextViewEllipsizeUtils instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static TextViewEllipsizeUtils getInstance() {
        if (instance == null) {
            instance = new TextViewEllipsizeUtils();
        }
        return instance;
    }

    /**
     * Checks each one-character piece from split("") against ASCII letters and digits. For
     * example, "Ab1 x" counts 4, while spaces, punctuation and other scripts count zero.
     */
    public final int countAlphanumeric(String text) {
        int count = 0;
        String[] array = text.split("");
        for (String s : array) {
            if (s.matches("[a-zA-Z0-9]")) {
                ++count;
            }
        }
        return count;
    }

    public void setupEllipsizedText(Context context, final TextView textView, final TextView moreTextView,
                                    final int allowableLineCount, final String text, final boolean isArabic) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onGlobalLayout() {
                if (textView.getWidth() == 0) {
                    return;
                }
                // Takes half of the ASCII letters and digits, rounded up, off the length before
                // estimating lines. Example: 40 characters with 10 alphanumerics give spaces 5 and
                // textLength 35; at text size 40px and width 700px, lineCount is 35*40/700 = 2.0.
                int spaces = (int) Math.ceil((double) countAlphanumeric(text) / 2);
                int textLength = text.length() - spaces;
                float lineCount = (textLength * textView.getTextSize()) / textView.getWidth();
                moreTextView.setVisibility(lineCount > allowableLineCount ? View.VISIBLE : View.GONE);
                if (isArabic) {
                    layoutTextLines(textView, text, lineCount, textLength);
                } else {
                    // When the estimate equals allowableLineCount, this branch still truncates,
                    // but the more view stays hidden because it needs a strictly larger estimate.
                    if (lineCount < allowableLineCount) {
                        textView.setText(text);
                    } else {
                        int leftPadding = textView.getPaddingLeft();
                        int rightPadding = textView.getPaddingRight();
                        TextPaint textPaint = textView.getPaint();
                        // The budget is the inner width summed over all allowed lines, minus 90dp
                        // left free. ellipsize measures the text with the view's own paint against
                        // this single-line width.
                        float availableWidth = (textView.getWidth() - leftPadding - rightPadding)
                                * allowableLineCount
                                - DpUtils.dp2px(90.0F);
                        CharSequence ellipsizeText = TextUtils.ellipsize(text, textPaint,
                                availableWidth, TextUtils.TruncateAt.END);
                        textView.setText(ellipsizeText);
                    }
                    // Forces the view to exactly allowableLineCount lines tall, even when the text
                    // is shorter.
                    textView.setLines(allowableLineCount);
                }
                // Removing the listener here keeps later layouts from running the truncation
                // again.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Ellipsizes the text so that the colored suffix still fits within the given number of lines.
     */
    public void setupEllipsizedTextWithSuffix(final Context context, final TextView textView, final String text,
                                              final String suffix, final int maxLines, final int suffixColorRes,
                                              final boolean showFullText) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onGlobalLayout() {
                if (showFullText) {
                    textView.setText(text);
                } else {
                    int leftPadding = textView.getPaddingLeft();
                    int rightPadding = textView.getPaddingRight();
                    TextPaint textPaint = textView.getPaint();
                    // Estimates the suffix width at one text-size unit per character instead of
                    // measuring it. Example: with inner width 600px, 10dp at 30px, maxLines 2 and
                    // a 4-character suffix at 36px, the body gets (600-30)*2-144 = 996px.
                    float suffixWidth = textView.getTextSize() * suffix.length();
                    float availableWidth = (textView.getWidth() - leftPadding - rightPadding
                            - DpUtils.dp2px(10.0F)) * maxLines - suffixWidth;
                    CharSequence ellipsizeText = TextUtils.ellipsize(text, textPaint,
                            availableWidth, TextUtils.TruncateAt.END);
                    // A changed result means ellipsize cut the text, so only then is the suffix
                    // appended; text that already fits is set unchanged.
                    if (!TextUtils.equals(ellipsizeText, text)) {
                        // Concatenating with + gives a plain String. The color span then covers
                        // exactly the last suffix.length() characters.
                        CharSequence withSuffix = ellipsizeText + suffix;
                        SpannableStringBuilder builder = new SpannableStringBuilder(withSuffix);
                        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(suffixColorRes)),
                                withSuffix.length() - suffix.length(), withSuffix.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(builder);
                    } else {
                        textView.setText(text);
                    }
                }
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Rounds the estimate up and adds one more line when the leftover part of the last line plus
     * 35dp would reach the view width. Example: 35*40 = 1400 in a 600px view gives 3 lines; 1400 %
     * 600 = 200, and if 35dp is 105px, 305 < 600 keeps 3.
     */
    public final void layoutTextLines(TextView textView, String text, float lineCount, int textLength) {
        float commonLine = textLength * textView.getTextSize() % textView.getWidth() + DpUtils.dp2px(35.0F);
        textView.setLines((int) Math.ceil(lineCount));
        if (commonLine >= textView.getWidth()) {
            textView.setLines((int) Math.ceil(lineCount + 1));
        }
        textView.setText(text);
    }

}
