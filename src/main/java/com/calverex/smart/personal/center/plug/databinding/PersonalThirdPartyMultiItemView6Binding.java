/*
 * Binds the personal_third_party_multi_item_view6 layout, whose ConstraintLayout root holds a
 * ThingBadge, a SimpleDraweeView icon and a TextView name, all required. bind looks them up in
 * that order and throws at the first one absent. It builds the instance only when all three are
 * found. Both inflate overloads inflate the layout and delegate to bind, and getRoot and
 * getRootView expose the same root.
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

public final class PersonalThirdPartyMultiItemView6Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingBadge badge;

    @NonNull
    public final SimpleDraweeView ivIcon;

    @NonNull
    public final TextView tvName;

    private PersonalThirdPartyMultiItemView6Binding(@NonNull ConstraintLayout constraintLayout, @NonNull ThingBadge thingBadge, @NonNull SimpleDraweeView simpleDraweeView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.badge = thingBadge;
        this.ivIcon = simpleDraweeView;
        this.tvName = textView;
    }

    @NonNull
    public static PersonalThirdPartyMultiItemView6Binding bind(@NonNull View view) {
        // integer always holds the id being searched. For example, if badge and iv_icon are found
        // but tv_name is not, the throw reports R.id.tv_name.
        int integer = R.id.badge;
        ThingBadge thingBadge = ViewBindings.findChildViewById(view, integer);
        if (thingBadge != null) {
            integer = R.id.iv_icon;
            SimpleDraweeView simpleDraweeView = ViewBindings.findChildViewById(view, integer);
            if (simpleDraweeView != null) {
                integer = R.id.tv_name;
                TextView textView = ViewBindings.findChildViewById(view, integer);
                if (textView != null) {
                    // The root is cast only here, after all three lookups succeed. A missing child
                    // is therefore reported before any ClassCastException from a root that is not
                    // a ConstraintLayout.
                    return new PersonalThirdPartyMultiItemView6Binding((ConstraintLayout) view, thingBadge, simpleDraweeView, textView);
                }
            }
        }
        // Reached only when a lookup returned null. The message names the last id tried, which is
        // the missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(integer)));
    }

    @NonNull
    public static PersonalThirdPartyMultiItemView6Binding inflate(@NonNull LayoutInflater layoutInflater) {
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
    public static PersonalThirdPartyMultiItemView6Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating unattached returns the item root rather than the parent, which is the view
        // bind must receive.
        View viewInflate = layoutInflater.inflate(R.layout.personal_third_party_multi_item_view6, viewGroup, false);
        // The view is attached only when z is true. In that case viewGroup must be non-null,
        // because addView is called on it directly.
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
