/*
 * Implements ViewBinding by handing back the public, reassignable rootLayout field as the root
 * view whenever getRoot is called.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityHelpCenterProblemTypeBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
