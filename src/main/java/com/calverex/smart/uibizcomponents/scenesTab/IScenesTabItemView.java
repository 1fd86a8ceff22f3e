package com.calverex.smart.uibizcomponents.scenesTab;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean;
import com.calverex.smart.widget.ThingTextView;

/** One scene of the home page's scene tab: its icon and its name. */
public interface IScenesTabItemView {
    ScenesTabItemFeatureBean getFeature();

    ImageView getSceneIcon();

    ThingTextView getSceneTextView();

    void setBackground(Drawable drawable);

    void setBackgroundColor(int color);

    void setContent(String content);

    void setIconImageURI(Uri uri);

    void setSceneIconColorFilter(int color);
}
