/*
 * Routes guide-screen clicks to one of three static handlers, chosen by the mode given at
 * construction. Each handler receives the owning activity and the clicked view.
 */
package com.calverex.smart.panel.common.guide;

import android.view.View;

public final class GuideClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseGuideActivity activity;

    public GuideClickListener(BaseGuideActivity baseGuideActivity, int i) {
        this.mode = i;
        this.activity = baseGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 go to the video guide's primary and secondary handlers, and any other
        // value goes to the image guide. The activity passed in must therefore be the matching
        // subclass, or the cast throws ClassCastException on click.
        switch (this.mode) {
            case 0:
                PanelVideoGuideActivity.onPrimaryClick((PanelVideoGuideActivity) this.activity, view);
                break;
            case 1:
                PanelVideoGuideActivity.onSecondaryClick((PanelVideoGuideActivity) this.activity, view);
                break;
            default:
                PanelImageGuideActivity.onGuideClick((PanelImageGuideActivity) this.activity, view);
                break;
        }
    }
}
