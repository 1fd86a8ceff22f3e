/*
 * Wraps a LinearLayout as a ViewBinding root: getRoot returns whatever the public rootLayout field
 * currently holds.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMorePopurBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
