/*
 * Binds the activity_input_newaccount layout: a LinearLayout root with a done button, two
 * CustomEditText fields for a new phone number and a code, and two text views named tvGetCode and
 * tvPhone. inflate builds the layout and defers to bind. bind resolves the five children in a
 * fixed order and either returns a fully populated binding or throws naming the first child it
 * could not find.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;
import com.example.common.widget.CustomEditText;

public final class ActivityInputNewaccountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton btnDone;

    @NonNull
    public final CustomEditText etCode;

    @NonNull
    public final CustomEditText etNewPhone;

    @NonNull
    public final TextView tvGetCode;

    @NonNull
    public final TextView tvPhone;

    /**
     * Takes views already resolved by bind; callers building one directly must pass children that
     * really belong to rootLayout.
     */
    public ActivityInputNewaccountBinding(@NonNull LinearLayout rootLayout,
            @NonNull MaterialButton btnDone, @NonNull CustomEditText etCode,
            @NonNull CustomEditText etNewPhone, @NonNull TextView tvGetCode,
            @NonNull TextView tvPhone) {
        this.rootLayout = rootLayout;
        this.btnDone = btnDone;
        this.etCode = etCode;
        this.etNewPhone = etNewPhone;
        this.tvGetCode = tvGetCode;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityInputNewaccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInputNewaccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached. When attachToParent is true the view is added
        // afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_input_newaccount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInputNewaccountBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. A failed search breaks out of this labelled
        // block, skipping the constructor and reaching the exception with that id.
        missingId: {
            id = R.id.btnDone;
            MaterialButton btnDone = rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.etCode;
            CustomEditText etCode = rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etNewPhone;
            CustomEditText etNewPhone = rootView.findViewById(id);
            if (etNewPhone == null) {
                break missingId;
            }

            id = R.id.tvGetCode;
            TextView tvGetCode = rootView.findViewById(id);
            if (tvGetCode == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            return new ActivityInputNewaccountBinding((LinearLayout) rootView, btnDone, etCode,
                    etNewPhone, tvGetCode, tvPhone);
        }
        // Resolves the numeric id to its resource name for the message, so a missing etNewPhone
        // reports that entry rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
