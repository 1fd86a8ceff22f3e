/*
 * Draws a loading prompt: a 120dp dark, translucent, rounded square centred in the layout, with an
 * indeterminate spinner near its top and white loading text under the spinner. Every constructor
 * runs init, which builds the children in code. The children are placed in a chain: the spinner is
 * aligned to the square's top, and the text sits below the spinner. For that reason, each anchor
 * gets its id before the next child refers to it.
 */
package com.calverex.stencil.component.webview.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.browser.R;

/**
 * This class is a View that show loading prompt when was loading. 此类是在加载时显示加载提示的视图。
 *
 * @see ProgressBar
 */
public class WebWaitingView extends RelativeLayout {

    /**
     * setBackground is an API 16 method; the annotation marks init as written for that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // This 20dp value is used twice: as the corner radius, and as the base of the spinner's
        // top margin.
        float radius = 20 * density;
        View commonPromptBg = new View(context);
        commonPromptBg.setId(R.id.thing_hb_loading_bg);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(0xff444444);
        // An alpha of 150 out of 255 leaves the fill about 59% opaque.
        gradientDrawable.setAlpha(150);
        commonPromptBg.setBackground(gradientDrawable);
        // The same pixel width is used for both dimensions, so the background is square; at
        // density 2.0 it is 240px per side.
        int width = (int) (120 * density);
        LayoutParams layoutParams = new LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(commonPromptBg, layoutParams);
        ProgressBar loadingProgress = new ProgressBar(context);
        loadingProgress.setId(R.id.thing_hb_loading_progress);
        loadingProgress.setIndeterminateDrawable(context.getResources().getDrawable(com.calverex.smart.base.R.drawable.thing_hb_circle_progress));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.thing_hb_loading_bg);
        // Only the radius part of this margin is scaled by density; the 10 is in raw pixels. At
        // density 2.0 the margin is 40 + 10 = 50px.
        layoutParams.topMargin = (int) radius + 10;
        addView(loadingProgress, layoutParams);
        TextView loadingTextView = new TextView(context);
        loadingTextView.setId(R.id.thing_hb_loading_text);
        loadingTextView.setText(com.calverex.smart.base.R.string.thing_loading);
        loadingTextView.setTextColor(0xffffffff);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The text is anchored to the spinner rather than to the background, so it moves with the
        // spinner's height and margin.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.thing_hb_loading_progress);
        addView(loadingTextView, layoutParams);

    }

    //构造方法
    public WebWaitingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public WebWaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public WebWaitingView(Context context) {
        super(context);

        init(context);
    }

}
