/*
 * Shows a skeleton placeholder over a page while it loads.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;

public class SkeletonUtil {

    private View mainView;

    private View animationView;

    /**
     * The view must contain R.id.miniapp_animation_view, or start and stop fail on a null
     * animation view.
     */
    public SkeletonUtil(View view) {
        mainView =  view;
        animationView = view.findViewById(R.id.miniapp_animation_view);
    }


    /**
     * Shows the main view, picks the dark or light blur background from the theme's current dark
     * mode, then starts the translate animation on the animation view.
     */
    public void start(String themeId) {
        mainView.setVisibility(View.VISIBLE);
        boolean isDarkMode = AppThemeUtil.getThemeConfigUtil(themeId).isAppCurrentDark();
        if (isDarkMode) {
            animationView.setBackgroundResource(R.drawable.miniapp_blur_dark);
        } else {
            animationView.setBackgroundResource(R.drawable.miniapp_blur_light);
        }
        Animation anim =
                AnimationUtils.loadAnimation(mainView.getContext(), R.anim.gzl_miniapp_translate_xy);
        animationView.startAnimation(anim);
    }


    /**
     * Only halts the animation; the main view stays visible.
     */
    public void stop() {
        animationView.clearAnimation();
    }

}
