/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): told when an animated image starts.
 */
package com.zenlafen.tasm.image.model;

import android.graphics.drawable.Drawable;

public interface AnimationListener {
    void onAnimationStart(Drawable drawable);
}
