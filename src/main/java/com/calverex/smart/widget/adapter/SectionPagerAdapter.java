/*
 * A fragment-backed tab adapter that serves pages, titles and optional tab icons from parallel
 * arrays indexed by page position. The fragments array sets the page count, and icons or icon
 * fonts may be absent or shorter. resetData swaps all arrays together and then notifies the pager.
 */
package com.calverex.smart.widget.adapter;

import android.net.Uri;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SectionPagerAdapter extends FragmentPagerAdapter implements ITabPagerAdapter{

    private Fragment[] fragments;

    private String[] title;

    private String[] icons;

    private Spanned[] iconFonts;

    public SectionPagerAdapter(@NonNull FragmentManager fragmentManager, String[] title, Fragment[] fragments, String[] icons, Spanned[] iconFonts) {
        super(fragmentManager);
        this.title = title;
        this.fragments = fragments;
        this.icons = icons;
        this.iconFonts = iconFonts;
    }

    @Override
    public int getCount() {
        // The page count comes only from fragments, so title must have at least as many entries or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public Uri getPageImageUri(int position) {
        // Icons are optional: if the array is null or too short (for example, length 2 and
        // position 3), this returns null instead of throwing.
        if (icons != null && icons.length > position) {
            return Uri.parse(icons[position]);
        }
        return null;
    }

    public void resetData(String[] title, Fragment[] fragments) {
        // This form clears any earlier icons and icon fonts by passing null for both.
        resetData(title, fragments, null, null);
    }

    public void resetData(String[] title, Fragment[] fragments, String[] icons, Spanned[] iconFonts) {
        this.title = title;
        this.fragments = fragments;
        this.icons = icons;
        this.iconFonts = iconFonts;
        // Called after all four fields are replaced, so the pager re-reads the count and pages
        // against a consistent set of arrays.
        this.notifyDataSetChanged();
    }

    @Override
    public Spanned getPageImage(int position) {
        if (iconFonts != null && iconFonts.length > position) {
            return iconFonts[position];
        }
        return null;
    }

}
