/*
 * Wraps the personal_item_third_service layout as a ViewBinding whose LinearLayout root holds one
 * required PersonalThirdPartyViewStub. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the stub by id and builds the instance through the private constructor,
 * so an instance never holds a null view. getRoot and getRootView return the same LinearLayout.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub;

public final class PersonalItemThirdServiceBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PersonalThirdPartyViewStub layoutThirdTitleStub;

    private PersonalItemThirdServiceBinding(@NonNull LinearLayout linearLayout, @NonNull PersonalThirdPartyViewStub personalThirdPartyViewStub) {
        this.rootView = linearLayout;
        this.layoutThirdTitleStub = personalThirdPartyViewStub;
    }

    @NonNull
    public static PersonalItemThirdServiceBinding bind(@NonNull View view) {
        int integer = R.id.layout_third_title_stub;
        // The stub is searched for by id among the views below the given root. If it is absent,
        // the thrown NullPointerException names the id by its resource name.
        PersonalThirdPartyViewStub personalThirdPartyViewStub = ViewBindings.findChildViewById(view, integer);
        if (personalThirdPartyViewStub != null) {
            // The cast requires the bound view to be the layout's LinearLayout root. A different
            // root type fails here with a ClassCastException.
            return new PersonalItemThirdServiceBinding((LinearLayout) view, personalThirdPartyViewStub);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(integer)));
    }

    @NonNull
    public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still uses the parent for the root's layout params,
        // but it returns the new root itself rather than the parent, which is what bind must
        // receive. The view is attached afterwards only when z is true, and in that case viewGroup
        // must be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.personal_item_third_service, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
