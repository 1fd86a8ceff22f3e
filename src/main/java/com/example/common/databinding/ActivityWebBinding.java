/*
 * Binds the activity_web layout: a ConstraintLayout root with a CommonActionBar and a WebView.
 * inflate builds the tree and passes it to bind, which finds both children by id and throws a
 * NullPointerException naming the first one absent.
 */
package com.example.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.common.R;
import com.example.common.widget.CommonActionBar;

public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonActionBar actionBar;

    @NonNull
    public final WebView web;

    public ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull CommonActionBar actionBar,
                               @NonNull ConstraintLayout main, @NonNull WebView web) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.web = web;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is left unattached for the caller to place, for
        // example as an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here and honoured manually below; a true value
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.action_bar;
            CommonActionBar actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            // The root view itself serves as main; it must be a ConstraintLayout or the cast
            // throws.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.web;
            WebView web = rootView.findViewById(id);
            if (web == null) {
                break missingId;
            }

            return new ActivityWebBinding((ConstraintLayout) rootView, actionBar, main, web);
        }
        // id holds whichever lookup failed, action_bar being checked before web, and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
