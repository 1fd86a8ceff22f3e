/*
 * Layout that fills itself with a TMSWebView and exposes that view through a TVSWebController.
 */
package com.tencent.ai.tvs.web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.web.tms.TMSWebView;

public class TVSWebView extends FrameLayout {

    public final TVSWebController controller;

    public TVSWebView(@NonNull final Context context) {
        this(context, null);
    }

    public TVSWebView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The inner view is built from the context alone, so attributes
     * and style given to this layout never reach it.
     */
    public TVSWebView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TMSWebView inner = new TMSWebView(context);
        this.addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.controller = new TVSWebController(inner);
    }

    /**
     * Returns the controller built in the constructor, which is set once construction finishes.
     */
    @Nullable
    public TVSWebController getController() {
        return controller;
    }
}
