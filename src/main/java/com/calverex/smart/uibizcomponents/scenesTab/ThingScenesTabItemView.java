/*
 * Shows one scene entry in the home tab as an icon view and a title view, which callers fill and
 * tint through IScenesTabItemView. Its styling config is looked up lazily under the "homeSceneTab"
 * name through UIConfigUtil and cached, and both background setters consult it before acting.
 * Every constructor runs initView after super(), so the sub-views must already be in place by
 * then.
 */
package com.calverex.smart.uibizcomponents.scenesTab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingGlideImageView;
import com.calverex.smart.widget.ThingTextView;

/**
 *  Scene Tab Item View for home tab
 */
public class ThingScenesTabItemView extends UIBizCmpBaseContainer implements IScenesTabItemView {

    public static final String COMPONENT_NAME = "homeSceneTab";

    /**
     * These fields have no initializers, which matters: an initializer runs after super() returns
     * and would overwrite any value assigned during the super constructor.
     */
    @SubComponent(key = "A")
    private ThingGlideImageView mIvSceneIcon;

    @SubComponent(key = "B")
    private ThingTextView mSceneTitle;

    private ScenesTabItemFeatureBean mFeatureBean;

    public ThingScenesTabItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // mSceneTitle is dereferenced with no null check, so it must hold a view once the super
        // constructor returns; only a null LayoutParams is skipped.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mSceneTitle.getLayoutParams();
        if (param != null) {
            // Let the title wrap its content
            param.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            mSceneTitle.setLayoutParams(param);
        }
    }

    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public ScenesTabItemFeatureBean getFeature() {
        // A null lookup result is stored as null, so while no config exists for the name the
        // lookup repeats on every call.
        if (mFeatureBean == null) {
            mFeatureBean = UIConfigUtil.getFeatureBean(getComponentName(),
                    ScenesTabItemFeatureBean.class);
        }

        return mFeatureBean;
    }

    @Override
    public ImageView getSceneIcon() {
        return mIvSceneIcon;
    }

    @Override
    public ThingTextView getSceneTextView() {
        return mSceneTitle;
    }

    @Override
    public void setBackground(Drawable drawable) {
        // Both background setters drop the request unless the feature config enables showBgColor.
        if (!getFeature().isShowBgColor()) {
            return;
        }

        super.setBackground(drawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (!getFeature().isShowBgColor()) {
            return;
        }

        super.setBackgroundColor(color);
    }

    @Override
    public void setContent(String content) {
        mSceneTitle.setText(content);
    }

    @Override
    public void setIconImageURI(Uri uri) {
        mIvSceneIcon.setImageURI(uri);
    }

    @Override
    public void setSceneIconColorFilter(int color) {
        mIvSceneIcon.setColorFilter(color);
    }

    public ThingScenesTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThingScenesTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
