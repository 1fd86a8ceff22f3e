/*
 * Wraps the personal_item_third_service_single layout as a ViewBinding whose LinearLayout root
 * holds one required PersonalThirdPartySingleItemViewStub. Both inflate overloads inflate the
 * layout and hand its root to bind. bind resolves the stub by id and builds the instance through
 * the private constructor, so every field is non-null once an instance exists. The root is exposed
 * twice, as rootView and as layoutThirdSingle.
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
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub;

public final class PersonalItemThirdServiceSingleBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the bound root for both. No
     * separate child lookup fills it.
     */
    @NonNull
    public final LinearLayout layoutThirdSingle;

    @NonNull
    public final PersonalThirdPartySingleItemViewStub thirdSingleStub;

    private PersonalItemThirdServiceSingleBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull PersonalThirdPartySingleItemViewStub personalThirdPartySingleItemViewStub) {
        this.rootView = linearLayout;
        this.layoutThirdSingle = linearLayout2;
        this.thirdSingleStub = personalThirdPartySingleItemViewStub;
    }

    @NonNull
    public static PersonalItemThirdServiceSingleBinding bind(@NonNull View view) {
        // The cast runs before the stub lookup. A root that is not a LinearLayout therefore fails
        // with a ClassCastException even when the stub is present.
        LinearLayout linearLayout = (LinearLayout) view;
        int integer = R.id.third_single_stub;
        PersonalThirdPartySingleItemViewStub personalThirdPartySingleItemViewStub = ViewBindings.findChildViewById(view, integer);
        if (personalThirdPartySingleItemViewStub != null) {
            // Passing linearLayout twice makes layoutThirdSingle and rootView one view. Changing
            // visibility or padding through either field changes the whole item.
            return new PersonalItemThirdServiceSingleBinding(linearLayout, linearLayout, personalThirdPartySingleItemViewStub);
        }
        // Reached only when the stub lookup returned null. The message turns the id into its
        // resource name so the missing view can be identified.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(integer)));
    }

    @NonNull
    public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout attributes from the XML are not resolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating unattached returns the new root instead of the parent, so bind gets the view
        // it casts. The view is added to viewGroup afterwards only when z is true, which then
        // requires a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.personal_item_third_service_single, viewGroup, false);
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
