/*
 * Binds the personal_third_party_multi_item_view layout, whose ConstraintLayout root holds a
 * required ThingBadge, SimpleDraweeView icon and TextView name. bind resolves them in that order
 * and throws at the first missing one, so every field of an instance is non-null. Both inflate
 * overloads inflate the layout and pass the new root to bind. getRoot and getRootView return that
 * same root.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;

public final class PersonalThirdPartyMultiItemViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingBadge badge;

    @NonNull
    public final SimpleDraweeView ivIcon;

    @NonNull
    public final TextView tvName;

    private PersonalThirdPartyMultiItemViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ThingBadge thingBadge, @NonNull SimpleDraweeView simpleDraweeView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.badge = thingBadge;
        this.ivIcon = simpleDraweeView;
        this.tvName = textView;
    }

    @NonNull
    public static PersonalThirdPartyMultiItemViewBinding bind(@NonNull View view) {
        // integer tracks the id being searched. For example, if badge is found but iv_icon is
        // missing, the exception names R.id.iv_icon and tv_name is never looked up.
        int integer = R.id.badge;
        ThingBadge thingBadge = ViewBindings.findChildViewById(view, integer);
        if (thingBadge != null) {
            integer = R.id.iv_icon;
            SimpleDraweeView simpleDraweeView = ViewBindings.findChildViewById(view, integer);
            if (simpleDraweeView != null) {
                integer = R.id.tv_name;
                TextView textView = ViewBindings.findChildViewById(view, integer);
                if (textView != null) {
                    // The cast to ConstraintLayout happens only after all three children are
                    // found. A missing child surfaces as a NullPointerException first.
                    return new PersonalThirdPartyMultiItemViewBinding((ConstraintLayout) view, thingBadge, simpleDraweeView, textView);
                }
            }
        }
        // Runs only when some lookup returned null. getResourceName turns the remaining id into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(integer)));
    }

    @NonNull
    public static PersonalThirdPartyMultiItemViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes from the XML are not resolved against
        // any container.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static PersonalThirdPartyMultiItemViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating unattached returns the layout root instead of the parent, so bind gets the
        // ConstraintLayout it casts.
        View viewInflate = layoutInflater.inflate(R.layout.personal_third_party_multi_item_view, viewGroup, false);
        // The view is added to viewGroup only when z is true, which then requires viewGroup to be
        // non-null.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
