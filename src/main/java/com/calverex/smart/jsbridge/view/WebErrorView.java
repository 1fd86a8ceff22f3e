/*
 * The page shown in place of a web page that failed to load: the stencil's web error view (its
 * error picture over its text).
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;

public class WebErrorView extends com.calverex.stencil.component.webview.view.WebErrorView {
    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
