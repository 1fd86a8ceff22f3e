/*
 * Binds the activity_voice_product_list layout, a LinearLayout root holding a single RecyclerView.
 * inflate creates the tree and passes its root to bind. bind returns a holder only when the
 * RecyclerView is found and otherwise throws naming the missing id.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;

public final class ActivityVoiceProductListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityVoiceProductListBinding(@NonNull LinearLayout rootView,
                                            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoiceProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoiceProductListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params to the root, but attach stays false so bind gets the
        // layout root. addView then needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_voice_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVoiceProductListBinding bind(@NonNull View rootView) {

         int id;
        // With a single lookup the label still applies: a null RecyclerView breaks out, leaving id
        // at R.id.recyclerView for the message.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast fails with ClassCastException.
            return new ActivityVoiceProductListBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
