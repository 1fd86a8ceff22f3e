/*
 * The stencil's view helpers for its screens: so far, showing a view.
 */
package com.calverex.stencil.base.activity;

import android.view.View;

public abstract class InternalActivity extends BaseActivity {
    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}
