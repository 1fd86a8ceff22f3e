/*
 * Builds styled text for TextViews: one clickable, coloured, bold phrase between two plain parts;
 * the agreement line whose protocol and privacy links open the in-app web page; and single-range
 * colour, size and bold spans. Span offsets come from the lengths of the appended parts, so every
 * text argument must be non-null, and for the single-range helpers start and end must lie within
 * content. A ClickableSpan only reacts to taps when the TextView has a movement method such as
 * LinkMovementMethod.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.listener.PartTextClick;
import com.solvivik.tuya.R;

public class PartClickUtil {

    /**
     * 设置部分文字可以点击事件
     * @param prefixText 前缀文字
     * @param suffixText 后缀文字
     * @param clickText  点击文字
     * @param color      点击文字颜色
     * @param listener   点击事件
     */
    public static SpannableStringBuilder buildClickableText(
            String prefixText,
            String suffixText,
            String clickText,
            int color,
            PartTextClick listener) {
        // The text is prefix, then the clickable part, then suffix, so the click range starts at
        // prefixText.length(). For prefix "Agree " and click "Terms", the spans cover offsets 6 to
        // 11.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefixText);
        builder.append(clickText);
        builder.append(suffixText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 可以点击
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding updateDrawState without calling super also skips ClickableSpan's
                // default link colour, which the ForegroundColorSpan below supplies instead.
                ds.setUnderlineText(false);//去掉下划线
            }
        }, prefixText.length(), prefixText.length() + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), prefixText.length(), prefixText.length() + clickText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 颜色
        builder.setSpan(new StyleSpan(Typeface.BOLD), prefixText.length(), prefixText.length() + clickText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Appends in the order prefix, protocol, middle, privacy, which differs from the parameter
     * order. The protocol link covers the second part, and the privacy link runs from the end of
     * middleText to the end of the builder.
     */
    public static SpannableStringBuilder buildPrivacyText(Context context,
                                                          String prefixText,
                                                          String middleText,
                                                          String protocolText,
                                                          String privacyText,
                                                          int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefixText);
        builder.append(protocolText);
        builder.append(middleText);
        builder.append(privacyText);
        // A tap opens /user/WebViewActivity with the tapped text as title and a URL from the
        // protocol_html string resource, formatted with the current time in milliseconds as its
        // argument.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 可以点击
                ARouter.getInstance().build("/user/WebViewActivity")
                        .withString("title", protocolText)
                        .withString("url", String.format(context.getString(R.string.protocol_html), System.currentTimeMillis()))
                        .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, prefixText.length(), prefixText.length() + protocolText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), prefixText.length(), prefixText.length() + protocolText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 颜色
        // This UnderlineSpan draws the underline that updateDrawState turned off for the
        // ClickableSpan.
        builder.setSpan(new UnderlineSpan(), prefixText.length(), prefixText.length() + protocolText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), prefixText.length(), prefixText.length() + protocolText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 可以点击
                ARouter.getInstance().build("/user/WebViewActivity")
                        .withString("title", privacyText)
                        .withString("url", String.format(context.getResources().getString(R.string.privacy_html), System.currentTimeMillis()))
                        .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, prefixText.length() + protocolText.length() + middleText.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The privacy range starts after prefix, protocol and middle; for example, lengths 3, 4
        // and 2 put it at offset 9 through the end.
        builder.setSpan(new ForegroundColorSpan(color), prefixText.length() + protocolText.length() + middleText.length(),
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 颜色
        builder.setSpan(new UnderlineSpan(), prefixText.length() + protocolText.length() + middleText.length(), builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), prefixText.length() + protocolText.length() + middleText.length(), builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), prefixText.length() + protocolText.length() + middleText.length(), builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 设置颜色
     */
    public static Spannable setColorSpan(Context context, String content, int colorRes, int start, int end, int span) {
        // colorRes is a colour resource id resolved through Resources.getColor, and span is the
        // Spanned flag set applied to the range start to end.
        Spannable spannable = new SpannableString(content);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        spannable.setSpan(span1, start, end, span);
        return spannable;
    }

    /**
     * 设置文字大小、颜色
     */
    public static Spannable setSizeColorSpan(Context context, String content, int colorRes, int size, int start, int end, int span) {
        Spannable spannable = new SpannableString(content);
        //这是设置文字大小 一个dp一个sp 区别就是当文字大小变化，sp会随着变化而dp不变
        AbsoluteSizeSpan Dp12 = new AbsoluteSizeSpan(size, true);//设置指定文字大小
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        // Size and colour share the same range and flags; size is in dip because the
        // AbsoluteSizeSpan was built with true.
        spannable.setSpan(Dp12, start, end, span);
        spannable.setSpan(span1, start, end, span);
        return spannable;
    }

    /**
     * 自定义地点字体
     */
    public static Spannable setSizeColorBoldSpan(Context context, String content, int colorRes, int size, int start, int end, int span) {
        Spannable spannable = new SpannableString(content);
        //这是设置文字大小 一个dp一个sp 区别就是当文字大小变化，sp会随着变化而dp不变
        AbsoluteSizeSpan Dp12 = new AbsoluteSizeSpan(size, true);//设置指定文字大小
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        spannable.setSpan(Dp12, start, end, span);
        spannable.setSpan(span1, start, end, span);
        // Bold always uses SPAN_INCLUSIVE_EXCLUSIVE, whatever flags were passed for the size and
        // colour spans.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
