/*
 * The UI kit's loading animation: a spinning indicator.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.widget.ProgressBar;

public class GifLoadingView extends ProgressBar {
    public GifLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
