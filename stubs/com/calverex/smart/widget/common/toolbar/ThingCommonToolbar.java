/* Stand-in for the UI kit's common toolbar: the platform toolbar (the page's BaseActivity finds it). */
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class ThingCommonToolbar extends Toolbar {
    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
