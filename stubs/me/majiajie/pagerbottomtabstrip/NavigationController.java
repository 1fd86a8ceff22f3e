/*
 * Stand-in for the bottom tab library's controller (pager-bottom-tab-strip, not served): a click
 * on an item selects it, tells the listeners and turns a view pager set up with it; the pager's
 * page changes select the item.
 */
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {
    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index));
        }
        if (!items.isEmpty()) {
            select(0, false);
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        listeners.add(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public void onRepeat(int index) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, true);
            }
        });
    }

    public void setSelect(int index) {
        select(index, true);
    }

    public int getSelected() {
        return selected;
    }

    public int getItemCount() {
        return items.size();
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        int old = selected;
        if (index == old) {
            if (notify) {
                for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) listener.onRepeat(index);
            }
            return;
        }
        selected = index;
        if (old >= 0) {
            items.get(old).setChecked(false);
        }
        items.get(index).setChecked(true);
        if (notify) {
            for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) listener.onSelected(index, old);
        }
    }
}
