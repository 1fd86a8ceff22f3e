/*
 * The stencil's view helpers for its screens: showing and hiding a view.
 */
package com.calverex.stencil.base.activity;

import android.view.View;

public abstract class InternalActivity extends BaseActivity {
    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
