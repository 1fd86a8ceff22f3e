/*
 * A stub pager adapter that always reports zero pages, matches no view to any page object and
 * supplies no page images; its only real work is removing a destroyed page's view from the
 * container.
 */
package com.calverex.smart.widget.adapter;

import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class ImageTabPagerAdapter extends PagerAdapter implements ITabPagerAdapter{

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return false;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is cast to View before removal, so any other kind of page object would
        // throw ClassCastException here.
        container.removeView(((View)object));
    }

    @Override
    public Uri getPageImageUri(int position) {
        return null;
    }

    @Override
    public Spanned getPageImage(int position) {
        return null;
    }


}
