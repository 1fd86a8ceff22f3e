/*
 * The app shell's personal center tab ("thing_personal" in assets/tab_config.json): its tab bar
 * item and its page, PersonalCenterFragment.
 */
package com.calverex.smart.personal.center.plug;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.appshell.widget.TabItemView;

public class PersonalCenterTabGetter extends BaseTabWidget {

    @Override
    public View getIndicatorView(Context context) {
        return new TabItemView(context, R.drawable.personal_tab_icon, context.getString(R.string.personal_tab_title));
    }

    @Override
    public Fragment getFragment() {
        return new PersonalCenterFragment();
    }
}
