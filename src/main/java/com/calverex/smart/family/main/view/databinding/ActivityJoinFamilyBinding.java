/*
 * Wraps the join-family layout, rooted in a ConstraintLayout, in an object that holds direct
 * references to its action bar view, invite-code EditText, confirm button and guide TextView.
 * Callers get an instance from inflate, which builds the view tree and then delegates to bind, or
 * from bind on a tree built elsewhere. bind is the one place where every child is looked up and
 * checked. The fields never change after construction, and getRoot returns the tree for
 * setContentView or a parent.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class ActivityJoinFamilyBinding implements ViewBinding {

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final EditText edtInviteCode;

    @NonNull
    public final AppCompatButton ivInviteConfirm;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvJoinGuide;

    /**
     * Private, so the only instances are those bind builds after confirming every reference is
     * non-null.
     */
    private ActivityJoinFamilyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull EditText editText, @NonNull AppCompatButton appCompatButton, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.actionBarLayout = view;
        this.edtInviteCode = editText;
        this.ivInviteConfirm = appCompatButton;
        this.tvJoinGuide = textView;
    }

    @NonNull
    public static ActivityJoinFamilyBinding bind(@NonNull View view) {
        // id always holds the id most recently looked up, so when a lookup returns null the
        // exception below names that child. For example, if edt_invite_code is absent, id stays
        // R.id.edt_invite_code and the two later lookups never run.
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        if (actionBarLayout != null) {
            id = R.id.edt_invite_code;
            EditText editText = ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                id = R.id.iv_invite_confirm;
                AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, id);
                if (appCompatButton != null) {
                    id = R.id.tv_join_guide;
                    TextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // The cast throws ClassCastException if the view passed in is not a
                        // ConstraintLayout.
                        return new ActivityJoinFamilyBinding((ConstraintLayout) view, actionBarLayout, editText, appCompatButton, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityJoinFamilyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityJoinFamilyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. viewGroup, when given, still supplies the layout params for that root.
        View viewInflate = layoutInflater.inflate(R.layout.activity_join_family, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
