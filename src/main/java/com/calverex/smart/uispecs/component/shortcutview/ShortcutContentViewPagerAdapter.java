/*
 * Builds the shortcut dialog's pages from the manager's bean list, one page per bean, made when
 * the ViewPager asks and removed when it lets go. The count and titles are read from the manager
 * on every call, so the adapter keeps no copy of the beans. Each page is a vertical layout: the
 * bean's title when the manager asks for inline titles, then a radio group of the bean's choices,
 * whose taps write the chosen value back into the bean's content.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeViewBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * A page a bean: its choices as radio buttons, the one picked (or else none) checked; checking one
 * makes its value the page's current object.
 */
public class ShortcutContentViewPagerAdapter extends PagerAdapter {
    private final ShortcutContentViewpagerManager manager;

    public ShortcutContentViewPagerAdapter(ShortcutContentViewpagerManager manager) {
        this.manager = manager;
    }

    @Override
    public int getCount() {
        // A change in the manager's list reaches the pager only after notifyDataSetChanged.
        return manager.getBeans().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return manager.getBeans().get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ContentViewPagerBean bean = manager.getBeans().get(position);
        ContentTypeViewBean content = bean.getContentTypeViewBean();
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        if (manager.isInlineTitle()) {
            TextView title = new TextView(container.getContext());
            title.setText(bean.getTitle());
            page.addView(title);
        }
        RadioGroup choices = new RadioGroup(container.getContext());
        List<Object> values = content.getValues();
        // Names and values are paired by index, so the names list needs at least as many entries
        // as the values list.
        for (int i = 0; i < values.size(); i++) {
            RadioButton choice = new RadioButton(container.getContext());
            // A unique id per button lets the RadioGroup tell which of its buttons is checked.
            choice.setId(View.generateViewId());
            choice.setText(content.getNames().get(i));
            // The button joins the group before it may be checked, so the group records that check
            // as its current one.
            choices.addView(choice);
            // Matched by equals against the content's current object; when no value matches, no
            // button starts checked.
            if (values.get(i).equals(content.getCurrentObject())) choice.setChecked(true);
            // A final copy of this index's value, so each click lambda holds its own value.
            final Object value = values.get(i);
            // A tap only updates the content object; the page is not rebuilt and nothing else is
            // told here.
            choice.setOnClickListener(v -> content.setCurrentObject(value));
        }
        page.addView(choices);
        container.addView(page);
        // The page view itself is the key object: isViewFromObject matches it by identity, and
        // destroyItem removes it.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
