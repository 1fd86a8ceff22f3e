/*
 * Binds the activator_fragment_apninfo_input layout: a LinearLayout root with a ThingCommonButton,
 * four EditTexts and a ThingCommonToolbar. The inflate overloads create the tree and call bind.
 * bind finds the six children by ID and breaks out of a labeled block on the first one missing.
 * Only when all six are found does it call the private constructor, whose public final fields
 * callers then use.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentApninfoInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingCommonButton btnNext;

    @NonNull
    public final EditText etApnname;

    @NonNull
    public final EditText etCommpany;

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final EditText etUsename;

    @NonNull
    public final ThingCommonToolbar toolbar;

    /**
     * Private and called only from bind, so all six view fields are non-null once an instance
     * exists.
     */
    private ActivatorFragmentApninfoInputBinding(@NonNull LinearLayout rootView,
            @NonNull ThingCommonButton btnNext, @NonNull EditText etApnname,
            @NonNull EditText etCommpany, @NonNull EditText etPwd, @NonNull EditText etUsename,
            @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.etApnname = etApnname;
        this.etCommpany = etCommpany;
        this.etPwd = etPwd;
        this.etUsename = etUsename;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorFragmentApninfoInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorFragmentApninfoInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is a separate step that needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activator_fragment_apninfo_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorFragmentApninfoInputBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the exception names the first ID that was not found.
        int id;
      missingId: {
        // The order is btn_next, et_apnname, et_commpany, et_pwd, et_usename, toolbar. If only
        // et_pwd and toolbar are absent, the error names et_pwd.
        id = R.id.btn_next;
        ThingCommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
        if (btnNext == null) {
          break missingId;
        }

        id = R.id.et_apnname;
        EditText etApnname = ViewBindings.findChildViewById(rootView, id);
        if (etApnname == null) {
          break missingId;
        }

        id = R.id.et_commpany;
        EditText etCommpany = ViewBindings.findChildViewById(rootView, id);
        if (etCommpany == null) {
          break missingId;
        }

        id = R.id.et_pwd;
        EditText etPwd = ViewBindings.findChildViewById(rootView, id);
        if (etPwd == null) {
          break missingId;
        }

        id = R.id.et_usename;
        EditText etUsename = ViewBindings.findChildViewById(rootView, id);
        if (etUsename == null) {
          break missingId;
        }

        id = R.id.toolbar;
        ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // The cast happens only after all lookups, so a root that is not a LinearLayout fails here
        // with ClassCastException.
        return new ActivatorFragmentApninfoInputBinding((LinearLayout) rootView, btnNext, etApnname,
            etCommpany, etPwd, etUsename, toolbar);
      }
      // Reached only by a break. The message is the fixed prefix plus the full resource name of
      // the failed ID.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
