/*
 * Builds a typed handle on the activity_connect_morfei_tip layout. inflate creates the view tree
 * and hands its root to bind, which looks up the button, the tip image and the help container by
 * id. bind fails fast with an exception naming the first id it cannot find, so every stored view
 * is non-null once the binding exists.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.connect.R;

public final class ActivityConnectMorfeiTipBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LinearLayout llHelp;

    public ActivityConnectMorfeiTipBinding(@NonNull LinearLayout rootView,
                                            @NonNull MaterialButton button, @NonNull ImageView ivTip,
                                            @NonNull LinearLayout llHelp) {
        this.rootView = rootView;
        this.button = button;
        this.llHelp = llHelp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectMorfeiTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectMorfeiTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflating against parent with attach false lets the root take layout params from parent
        // while the returned view stays the layout root that bind expects. Attaching is then done
        // by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_connect_morfei_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectMorfeiTipBinding bind(@NonNull View rootView) {

         int id;
        // Each lookup stores its id before searching, so breaking out of the labeled block leaves
        // the first missing view's id for the message below.
        missingId: {
            id = R.id.btn;
            MaterialButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.ivTip;
            ImageView ivTip = rootView.findViewById(id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.llHelp;
            LinearLayout llHelp = rootView.findViewById(id);
            if (llHelp == null) {
                break missingId;
            }

            // The root element of the layout must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ActivityConnectMorfeiTipBinding((LinearLayout) rootView, button,
                    ivTip, llHelp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
