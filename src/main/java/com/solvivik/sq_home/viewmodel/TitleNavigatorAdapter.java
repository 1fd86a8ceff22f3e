/*
 * Supplies a MagicIndicator CommonNavigator with one text tab per entry in items and a fixed
 * underline indicator. Clicking a tab switches viewPager to its index. items, viewPager and
 * viewModel must all be set before the navigator asks for views, because the count, the pager and
 * the colours are read from them. Selected tabs grow from 15 to 16 in text size.
 */
package com.solvivik.sq_home.viewmodel;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.example.module_sq_home.R;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    public List items;
    public ViewPager viewPager;
    public HomeViewModel viewModel;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // MODE_EXACTLY makes the underline exactly 12 dp wide rather than the title's width, and
        // it sits 4 dp above the bottom edge.
        indicator.setLineWidth(DpUtils.dp2px(12));
        indicator.setPadding(0, 0, 0, DpUtils.dp2px(4));
        indicator.setColors(viewModel.getColor(R.color.home_tab_selected_color));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ChangeSizePagerTitleView title = new ChangeSizePagerTitleView(context);
        title.setNormalColor(viewModel.getColor(R.color.home_tab_unselected_text_color));
        title.setSelectedColor(viewModel.getColor(R.color.home_tab_selected_text_color));
        // Entries are cast directly, so items must hold CharSequence values such as String.
        title.setText((CharSequence) items.get(index));
        title.setNormalTextSize(15);
        title.setSelectedSize(16);
        // The pager is copied into a local so each click listener uses the pager that was set when
        // the title was built.
        ViewPager pager = viewPager;
        title.setOnClickListener((view) -> pager.setCurrentItem(index));
        return title;
    }
}
