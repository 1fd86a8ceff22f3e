/*
 * Holds typed references to the help screen's root, back and next buttons, empty placeholder,
 * indicator and pager. Any caller inflates or binds the activity_help layout through this class.
 * bind resolves each required view by id and fails fast on the first one it cannot find.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.nfc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnBack;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager viewPager;

    private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBack,
            @NonNull MaterialButton btnNext, @NonNull LinearLayout llEmpty,
            @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.llEmpty = llEmpty;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params from a parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root manually, so attachToParent true needs a
        // non-null parent or addView throws.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order, and id always holds the id of the last lookup, so a break
        // reports exactly the first missing view.
        missingId: {
            id = R.id.btn_back;
            MaterialButton btnBack = (MaterialButton) rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_next;
            MaterialButton btnNext = (MaterialButton) rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.llEmpty;
            LinearLayout llEmpty = (LinearLayout) rootView.findViewById(id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.magicIndicator;
            MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another root type throws
            // ClassCastException here.
            return new ActivityHelpBinding((LinearLayout) rootView, btnBack, btnNext, llEmpty,
                    magicIndicator, viewPager);
        }
        // Turns the numeric id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
