/*
 * Animator update step that forwards each animated float to owner.setWindowAlpha, which drives the
 * host window's fade back to opaque.
 */
package com.solvivik.smart.view;

import android.animation.ValueAnimator;

public class SmartPopupWindowAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
public SmartPopupWindow owner;

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float alpha = (float) animator.getAnimatedValue();
                owner.setWindowAlpha(alpha);
            }
        }
