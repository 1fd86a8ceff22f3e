/*
 * Binds the views of the activity_foot_print layout, a LinearLayout root holding a MagicIndicator
 * tab strip and a ViewPager, into one object with final references. Either inflate overload
 * creates the layout and hands its root to bind. bind looks each child up once, so callers read
 * the fields afterwards instead of calling findViewById themselves.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.module.user.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityFootPrintBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Found under the layout id tabLayout, not an id matching this field name, so renaming that id
     * in the layout breaks bind.
     */
    @NonNull
    public final MagicIndicator tabIndicator;

    @NonNull
    public final ViewPager viewPager;

    public ActivityFootPrintBinding(@NonNull LinearLayout rootLayout,
            @NonNull MagicIndicator tabIndicator, @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFootPrintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFootPrintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view. The add happens below only on request, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_foot_print, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFootPrintBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tabLayout;
            MagicIndicator tabIndicator = rootView.findViewById(id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityFootPrintBinding((LinearLayout) rootView, tabIndicator, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
