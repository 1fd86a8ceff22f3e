/*
 * Supplies the room tabs of a MagicIndicator navigator: one title per BaseRoomBean in items
 * showing its name, plus a 12 dp underline. Clicking a title switches viewPager to its index.
 * Colours depend on Constants.versionCode: codes 5 and 9 use c_A0D9F6 for the indicator, code 11
 * uses c_EC6C1D for selected text, and all others use the home tab colours. items, viewPager and
 * viewModel must be set before the navigator asks for views.
 */
package com.solvivik.sq_home.viewmodel;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.example.module_sq_home.R;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RoomNavigatorAdapter extends CommonNavigatorAdapter {
    public List items;
    public ViewPager viewPager;
    public HomeViewModel viewModel;

    @Override
    public int getCount() {
        // The count follows items directly, so the navigator only reflects a changed room list
        // after it is asked to rebuild.
        return items.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtils.dp2px(12));
        indicator.setPadding(0, 0, 0, DpUtils.dp2px(4));
        int versionCode = Constants.versionCode;
        // Only the indicator colour depends on codes 5 and 9; the title colours are chosen
        // separately in getTitleView.
        if (versionCode == 5 || versionCode == 9) {
            indicator.setColors(viewModel.getColor(R.color.c_A0D9F6));
        } else {
            indicator.setColors(viewModel.getColor(R.color.home_tab_selected_color));
        }
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ChangeSizePagerTitleView title = new ChangeSizePagerTitleView(context);
        title.setNormalColor(viewModel.getColor(R.color.home_tab_unselected_text_color));
        if (Constants.versionCode == 11) {
            title.setSelectedColor(viewModel.getColor(R.color.c_EC6C1D));
        } else {
            title.setSelectedColor(viewModel.getColor(R.color.home_tab_selected_text_color));
        }
        // Entries are cast to BaseRoomBean, so items must hold only that type, such as the rooms
        // built by applyHome.
        title.setText(((BaseRoomBean) items.get(index)).getName());
        title.setNormalTextSize(15);
        title.setSelectedSize(16);
        // The pager is copied into a local so each title's click listener keeps the pager that was
        // set when the title was created.
        ViewPager pager = viewPager;
        title.setOnClickListener((view) -> pager.setCurrentItem(index));
        return title;
    }
}
