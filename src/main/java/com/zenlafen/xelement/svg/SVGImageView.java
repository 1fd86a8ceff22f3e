/*
 * Image view that switches itself to a software layer each time a drawable is set.
 */
package com.zenlafen.xelement.svg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

public class SVGImageView extends AppCompatImageView {

    public SVGImageView(Context context) {
        super(context);
    }

    private void setSoftwareLayerType() {
        // Touching ViewCompat ensures the view helper class is initialised.
        ViewCompat.isAttachedToWindow(this);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The layer type is set before the superclass stores the drawable, so the first draw of
        // the new drawable already uses the software layer.
        setSoftwareLayerType();
        super.setImageDrawable(drawable);
    }
}
