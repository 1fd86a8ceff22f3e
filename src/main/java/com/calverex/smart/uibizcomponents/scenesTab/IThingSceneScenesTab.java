package com.calverex.smart.uibizcomponents.scenesTab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uibizcomponents.scenesTab.bean.ThingSceneScenesTabFeatureBean;
import com.calverex.smart.widget.ThingTextView;

/** The scene page's tab bar: tabs that follow a pager, and a "more" icon. */
public interface IThingSceneScenesTab {
    ThingSceneScenesTabFeatureBean getFeature();

    void updateIndicator();

    ThingTextView obtainMoreIcon();

    void setViewPager(ViewPager viewpager);

    void setMoreOnClickListener(View.OnClickListener listener);
}
