/*
 * How a page lays its content out on a tablet: it wraps the content view in the tablet's frame.
 */
package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.View;

public interface PadStyleAdapter {
    View modify(Context context, View contentView);
}
