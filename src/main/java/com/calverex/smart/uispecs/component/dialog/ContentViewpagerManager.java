package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * A dialog's paged content: its pages, the pager that shows them (made at once) and its adapter,
 * which adapterInit gives when the content is shown. The dialog's listener hears the pages' picks
 * from the dialog that holds them.
 */
public abstract class ContentViewpagerManager {
    private final List<ContentViewPagerBean> beans;
    private final ScrollViewPager viewpager;
    private PagerAdapter adapter;

    public ContentViewpagerManager(Context context, List<ContentViewPagerBean> beans, IDialogListener listener) {
        this.beans = beans;
        this.viewpager = new ScrollViewPager(context);
    }

    public List<ContentViewPagerBean> getBeans() {
        return beans;
    }

    public ScrollViewPager getViewpager() {
        return viewpager;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void adapterInit();

    /** The pager with its adapter, for the dialog to show. */
    public View createView() {
        adapterInit();
        if (adapter != null) viewpager.setAdapter(adapter);
        return viewpager;
    }
}
