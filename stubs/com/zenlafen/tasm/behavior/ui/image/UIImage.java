/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the image element drawn by an image view.
 */
package com.zenlafen.tasm.behavior.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class UIImage extends LynxUI<ImageView> {
    public UIImage(LynxContext context) {
        super(context);
    }

    @Override
    protected ImageView createView(Context context) {
        return new ImageView(context);
    }
}
