/*
 * Builds, in code, an error panel on a light grey background, with an 80dp image centred in it and
 * a grey error text centred horizontally beneath that image. Each constructor calls init after the
 * superclass constructor, so the children are added the same way whether the view is inflated from
 * XML or created directly.
 */
package com.calverex.stencil.component.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.browser.R;

/**
 * This class is a view that show the error prompt when occurring to the error.
 * 此类是显示当发生错误时的错误提示的视图。
 */
public class WebErrorView extends RelativeLayout {

    /**
     * Appends the image and text as children; a second call would add a second copy of each.
     */
    private void init(Context context) {

        this.setBackgroundColor(0xfff5f5f5);

        ImageView errorImage = new ImageView(context);

        // The id must be set before the text is laid out, because the text's BELOW rule points at
        // it.
        errorImage.setId(R.id.thing_hb_error_image);
        // Converts 80dp to pixels, so at density 2.0 this gives 160px; the cast truncates any
        // fraction.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        errorImage.setImageDrawable(context.getResources().getDrawable(com.calverex.smart.base.R.drawable.thing_hb_error));
        errorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorImage, layoutParams);


        TextView errorTextView = new TextView(context);
        errorTextView.setText(com.calverex.smart.base.R.string.thing_load_error);
        errorTextView.setTextColor(0xff888888);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.thing_hb_error_image);
        addView(errorTextView, layoutParams);

    }

    //构造方法
    public WebErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public WebErrorView(Context context) {
        super(context);

        init(context);
    }

}
